/*
 * Post selection screen for an interview invitation: it keeps the header of
 * InterviewSelectPostActivity, retitles it after the parent's setup so the new title wins, and
 * puts an HrSelectPostFragment in the main container.
 */
package com.valberix.mobile.android.v2modules.v2hrfindtalent.activity;

import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.modules.htalentmng.activity.InterviewSelectPostActivity;
import com.valberix.mobile.android.v2modules.v2hrfindtalent.fragment.HrSelectPostFragment;

/**
 * 文件名：HrSelectPostActivity.java<br>
 * 描述：发邀请面试职位选择 <br>
 */
public class HrSelectPostActivity extends InterviewSelectPostActivity {

  @Override
  protected void initHeadWidget() {
    super.initHeadWidget();
    setTitle("职位选择");
  }

  @Override
  protected void initMainWidget() {
    replaceFragment(BaseFrameActivity.MainContainerIds.mainContainer.intValue(), new HrSelectPostFragment());
  }
}
