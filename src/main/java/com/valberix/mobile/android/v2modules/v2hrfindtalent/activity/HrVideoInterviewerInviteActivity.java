/*
 * Prepares the video interview invitation screen: initData copies the talent and post extras into
 * stored parameters and picks one of two server URLs to store, and the main container gets an
 * HrVideoInterviewerInviteFragment.
 */
package com.valberix.mobile.android.v2modules.v2hrfindtalent.activity;

import android.content.Intent;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.v2modules.v2hrfindtalent.fragment.HrVideoInterviewerInviteFragment;

/**
 * 文件名：HrVideoInterviewerInviteActivity.java<br>
 * 描述：发邀请 <br>
 */
public class HrVideoInterviewerInviteActivity extends BaseFrameActivity {
  @Override
  protected void initData(Intent mIntent) {
    String userId = mIntent.getStringExtra("userId");
    String resumeId = mIntent.getStringExtra("resumeId");
    String postId = mIntent.getStringExtra("postId");
    String postName = mIntent.getStringExtra("postName");
    String talentName = mIntent.getStringExtra("talentName");
    String userSex = mIntent.getStringExtra("userSex");
    // The "chanceId" extra is stored under the key "hrChanceId".
    String hrChanceId = mIntent.getStringExtra("chanceId");
    String s_UserHeadPic = mIntent.getStringExtra("s_UserHeadPic");
    String expectPost = mIntent.getStringExtra("expectPost");
    String chanceSource = mIntent.getStringExtra("chanceSource");
    String url;
    //存储
    storeParam("expectPost", expectPost);
    storeParam("userId", userId);
    storeParam("resumeId", resumeId);
    storeParam("postId", postId);
    storeParam("postName", postName);
    storeParam("talentName", talentName);
    storeParam("hrChanceId", hrChanceId);
    storeParam("userSex", userSex);
    storeParam("s_UserHeadPic", s_UserHeadPic);
    // URL choice: chanceSource "3" uses the deliver URL; no chanceSource uses deliver when a
    // chance id is present, for example "88", and search when it is not; any other chanceSource,
    // such as "1", uses search. The emptiness check runs first, so a null chanceSource never
    // reaches equals, and every branch stores a url.
    if (!StringUtils.isEmpty((CharSequence) chanceSource) && chanceSource.equals("3")) {
      url = "https://app.recruit.example/mobile/mod205/recruit/videoIview4Deliver.do";
      storeParam("url", url);
    } else if (StringUtils.isEmpty((CharSequence) chanceSource)) {
      if (StringUtils.isEmpty((CharSequence) hrChanceId)) {
        url = "https://app.recruit.example/mobile/mod205/recruit/videoIview4Search.do";
        storeParam("url", url);
      } else {
        url = "https://app.recruit.example/mobile/mod205/recruit/videoIview4Deliver.do";
        storeParam("url", url);
      }
    } else {
      url = "https://app.recruit.example/mobile/mod205/recruit/videoIview4Search.do";
      storeParam("url", url);
    }
  }

  @Override
  protected void initHeadWidget() {
    setVisibility(R.id.icon_back, View.VISIBLE);
    setVisibility(R.id.tv_common_title, View.VISIBLE);
    setTitle("视频面试邀约");
  }

  @Override
  protected void initMainWidget() {
    replaceFragment(MainContainerIds.mainContainer.intValue(),
        new HrVideoInterviewerInviteFragment());
  }

  @Override
  protected void initBottomWidget() {

  }
}
