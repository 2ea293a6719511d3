/*
 * Shows the detail of a received interview notice: it copies five Intent extras into the
 * activity's parameter store, sets a fixed header title with the back icon, then loads
 * TalentInterViewerInformFragment into the main container. Two of the stored keys, "recruitId" and
 * "videoIviewId", match the names InterviewInfoModel reads through getActivityParamString.
 */
package com.valberix.mobile.android.v3modules.v3talentmy.activity;

import android.content.Intent;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.v3modules.v3talentmy.fragment.TalentInterViewerInformFragment;

/** 人才 已收面试通知 面试通知详情
 **/
public class TalentInterViewerInformActivity extends BaseFrameActivity{
    @Override
    protected void initData(Intent data) {
        // Each extra is null when the launching Intent lacks it, and none is checked here, so any
        // reader of these keys must cope with null ids.
        String postId = data.getStringExtra("postId");
        String entpId = data.getStringExtra("entpId");
        String recruitId = data.getStringExtra("recruitId");
        String videoIviewId = data.getStringExtra("videoIviewId");
        String searchText = data.getStringExtra("searchText");

        storeParam("searchText", searchText);
        storeParam("recruitId",recruitId);
        storeParam("postId", postId);
        storeParam("entpId", entpId);
        storeParam("videoIviewId", videoIviewId);
    }

    @Override
    protected void initHeadWidget() {
        setVisibility(R.id.icon_back, View.VISIBLE);
        setVisibility(R.id.tv_common_title, View.VISIBLE);

        setTitle("已收面试通知详情");
    }

    @Override
    protected void initMainWidget() {
        this.replaceFragment(MainContainerIds.mainContainer.intValue(),new TalentInterViewerInformFragment());
    }

    @Override
    protected void initBottomWidget() {

    }
}
