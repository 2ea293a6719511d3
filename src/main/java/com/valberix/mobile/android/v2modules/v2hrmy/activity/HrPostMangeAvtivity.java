/*
 * Hosts the post-management screen. entpId is stored from the intent, the header is swapped for
 * HrMyPostManageHeadFragment through getCommonHead, and new HrPostManageFragment and
 * HrPostManagerBottomFragment instances fill the main and bottom containers.
 */
package com.valberix.mobile.android.v2modules.v2hrmy.activity;

import android.content.Intent;

import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.aframe.fragment.CommonHeadFragment;
import com.valberix.mobile.android.v2modules.v2hrmy.fragment.HrMyPostManageHeadFragment;
import com.valberix.mobile.android.v2modules.v2hrmy.fragment.HrPostManageFragment;
import com.valberix.mobile.android.v2modules.v2hrmy.fragment.HrPostManagerBottomFragment;

public class HrPostMangeAvtivity extends BaseFrameActivity {

    @Override
    protected void initData(Intent intent) {
        // A missing extra gives null, which is stored without a check.
        String entpId = intent.getStringExtra("entpId");
        //获取界面传过来的参数
        storeParam("entpId", entpId);

    }

    /**
     * There is nothing to configure here, because the header comes entirely from the fragment
     * returned by getCommonHead.
     */
    @Override
    protected void initHeadWidget() {

    }

    @Override
    protected CommonHeadFragment getCommonHead() {
        return new HrMyPostManageHeadFragment();
    }

    @Override
    protected void initMainWidget() {

        HrPostManageFragment editFragment = new HrPostManageFragment();
        replaceFragment(BaseFrameActivity.MainContainerIds.mainContainer, editFragment);

    }

    @Override
    protected void initBottomWidget() {
        HrPostManagerBottomFragment managerBottomFragment = new HrPostManagerBottomFragment();
        replaceFragment(BaseFrameActivity.BottomContainerIds.bottomContainer, managerBottomFragment);

    }

}
