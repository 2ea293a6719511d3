/*
 * Shows one talent's resume: initData copies intent extras into stored parameters, and the main
 * and bottom containers get HrSeeTalentResumeDetailFragment and, unless the "showBottom" extra is
 * false, HrSeeTalentResumeDetailBottomFragment. HrScollSeeTalenResumeDetailActivity also starts it
 * as a pager page, passing only "talId" and "position".
 */
package com.valberix.mobile.android.v2modules.v2hrfindtalent.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.v2modules.v2hrfindtalent.talentsearch.FindTalentListPresenter;
import com.valberix.mobile.android.v2modules.v2hrfindtalent.fragment.HrSeeTalentResumeDetailBottomFragment;
import com.valberix.mobile.android.v2modules.v2hrfindtalent.fragment.HrSeeTalentResumeDetailFragment;

import java.util.ArrayList;

/**
 * 文件名：HrSeeTalentResumeDetailActivity.java<br>
 * 描述： Hr查看人才简历详情<br>
 */
public class HrSeeTalentResumeDetailActivity extends BaseFrameActivity {
  private String userName = "";

  private String Userid;

  private HrSeeTalentResumeDetailBottomFragment bottomFragment = null;

  /**
   * Read from the "showBottom" extra, default true; when false no bottom fragment is created or
   * placed and the main fragment gets no bind callback.
   */
  private boolean showBottom = true;

  private FindTalentListPresenter mHrFindTalentLoginedMainAdapter;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override protected void onStart() {
    super.onStart();
  }

  @Override protected int getLayout() {
    return R.layout.v4_hr_common_main_cross_layout;
  }

  @Override
  protected void initData(Intent mIntent) {
    // The talent id arrives as "talId" but is stored as "userId".
    String userId = mIntent.getStringExtra("talId");
    int position = mIntent.getIntExtra("position",0);
    String resumeId = mIntent.getStringExtra("resumeId");
    // Defaults are position 0 and i -2 when those extras are absent.
    int i = mIntent.getIntExtra("i", -2);
    ArrayList<String> userIdlist = mIntent.getStringArrayListExtra("userIdlist");
    String chanceId = mIntent.getStringExtra("chanceId");
    String postId = mIntent.getStringExtra("postId");
    String postName = mIntent.getStringExtra("postName");
    String chanceSource = mIntent.getStringExtra("chanceSource");
    showBottom = mIntent.getBooleanExtra("showBottom", true);
    String SkipName = mIntent.getStringExtra("SkipName");
    // chanceSource is stored only when non-empty; every other value is stored even if its extra is
    // missing.
    if (!StringUtils.isEmpty((CharSequence) chanceSource)) {
      storeParam("chanceSource", chanceSource);
    }
    userName = mIntent.getStringExtra("userName");
    storeParam("userId", userId);
    storeParam("chanceId", chanceId);
    storeParam("resumeId", resumeId);
    storeParam("postId", postId);
    storeParam("postName", postName);
    storeParam("SkipName", SkipName);
    storeParam("i", i);
    storeParam("userIdlist", userIdlist);
    storeParam("position",position);
  }


  @Override
  protected void initHeadWidget() {
    setVisibility(R.id.icon_back, View.VISIBLE);
    setVisibility(R.id.tv_common_title, View.VISIBLE);
    setVisibility(R.id.icon_share, View.VISIBLE);
    // The title is set only when a user name came in, so a page started without "userName", such
    // as a pager page, gets no title here.
    if (!StringUtils.isEmpty((CharSequence) userName)) {
      setTitle(userName + "的简历");
    }
  }

  @Override
  protected void initMainWidget() {
    HrSeeTalentResumeDetailFragment mainFragment = new HrSeeTalentResumeDetailFragment();
    // bottomFragment is created by whichever of initMainWidget and initBottomWidget runs first, so
    // both use the same instance: the one bound as the main fragment's callback is the one placed
    // in the bottom container.
    if (bottomFragment == null && showBottom) {
      bottomFragment = new HrSeeTalentResumeDetailBottomFragment();
    }
    if (mHrFindTalentLoginedMainAdapter == null) {
      mHrFindTalentLoginedMainAdapter = new FindTalentListPresenter(
          new HrSeeTalentResumeDetailFragment());
    }
    if (bottomFragment!=null) {
      mainFragment.setBindCallBack(bottomFragment);
    }
    replaceFragment(MainContainerIds.mainContainer.intValue(), mainFragment);
  }

  @Override
  protected void initBottomWidget() {
    if (bottomFragment == null && showBottom) {
      bottomFragment = new HrSeeTalentResumeDetailBottomFragment();
    }
    if (bottomFragment != null) {
      replaceFragment(BottomContainerIds.bottomContainer.intValue(), bottomFragment);
    }
  }
}
