/*
 * Shows posts near the user's location: the "CurrentLocation" extra is stored as a parameter, the
 * header shows back and a fixed title, and the main container gets a RecoveryJobFragment from the
 * talent discover module.
 */
package com.valberix.mobile.android.v2modules.v2hrfindtalent.activity;

import android.content.Intent;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.modules.tdiscover.fragment.RecoveryJobFragment;

/**
 * 文件名：TalentNearByPostActivity.java<br>
 * 描述：附近职位 <br>
 */
public class TalentNearByPostActivity extends BaseFrameActivity{
  @Override
  protected void initData(Intent mIntent) {
    String CurrentLocation = mIntent.getStringExtra("CurrentLocation");
    // Stored even when the extra is absent, so a missing location is stored as null.
    storeParam("CurrentLocation",CurrentLocation);

  }

  @Override
  protected void initHeadWidget() {
    setVisibility(R.id.tv_common_title, View.VISIBLE);
    setVisibility(R.id.icon_back, View.VISIBLE);
    setTitle("附近职位");
  }

  @Override
  protected void initMainWidget() {
    replaceFragment(MainContainerIds.mainContainer.intValue(), new RecoveryJobFragment());
  }

  @Override
  protected void initBottomWidget() {

  }
}
