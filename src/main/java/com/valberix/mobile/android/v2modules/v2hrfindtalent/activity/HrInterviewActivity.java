/*
 * Builds the screen for sending an interview notice: initData copies the incoming extras into
 * stored parameters and picks which server URL to store, the header shows back, title and a
 * right-hand send button, and the main container gets an HrInterviewFragment.
 */
package com.valberix.mobile.android.v2modules.v2hrfindtalent.activity;

import android.content.Intent;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.v2modules.v2hrfindtalent.fragment.HrInterviewFragment;

/**
 * 文件名：HrInterviewActivity.java<br>
 * 描述：Hr发面试通知 <br>
 */
public class HrInterviewActivity extends BaseFrameActivity {
  @Override
  protected void initData(Intent mIntent) {
    String userId = mIntent.getStringExtra("userId");
    String resumeId = mIntent.getStringExtra("resumeId");
    String chanceId = mIntent.getStringExtra("chanceId");
    String postId = mIntent.getStringExtra("postId");
    String postName = mIntent.getStringExtra("postName");
    // SkipName, userId, postId, postName and chanceId are stored whether or not their extras are
    // present, so a missing extra is stored as null.
    String SkipName = mIntent.getStringExtra("SkipName");
    storeParam("SkipName", SkipName);
    String url;
    storeParam("userId", userId);
    storeParam("postId", postId);
    storeParam("postName", postName);
    storeParam("chanceId", chanceId);
    // With no post id the add-interview URL is stored and resumeId is stored too; with a post id,
    // for example "12", the appoint-interview URL is stored and resumeId is left out.
    if (StringUtils.isEmpty((CharSequence) postId)) {//无职位id
      url = "https://app.recruit.example/mobile/mod200/interview/addInterview.do";
      storeParam("resumeId", resumeId);
      storeParam("url", url);
    } else {
      url = "https://app.recruit.example/mobile/mod200/interview/deliverAppointInterview.do";
      storeParam("url", url);
    }

  }

  @Override
  protected void initHeadWidget() {
    setVisibility(R.id.icon_back, View.VISIBLE);
    setVisibility(R.id.tv_common_title, View.VISIBLE);
    setVisibility(R.id.right_text_btn, View.VISIBLE);
    setRightText("发送");
    setTitle("发面试通知");
  }

  @Override
  protected void initMainWidget() {
    replaceFragment(MainContainerIds.mainContainer.intValue(), new HrInterviewFragment());
  }

  @Override
  protected void initBottomWidget() {

  }
}
