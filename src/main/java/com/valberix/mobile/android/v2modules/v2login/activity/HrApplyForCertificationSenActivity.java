/*
 * Runs step two of the HR enterprise certification. The header shows "2/2" and keeps the default
 * back behaviour. An enterprise video fragment fills the main container, and a bottom "立刻认证"
 * button uses that same fragment as its click listener. As in step one, initMainWidget has to
 * create hrEnterpriseVideoFragment before initBottomWidget passes it on.
 */
package com.valberix.mobile.android.v2modules.v2login.activity;

import android.content.Intent;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.v2modules.v2hrmy.fragment.HrEnterpriseVideoFragment;
import com.valberix.mobile.android.v2modules.v2login.fragment.HrApplyForCertificationBottomSenFragment;

/**
 * HR用户完善企业信息第二步Activity
 *
 */
public class HrApplyForCertificationSenActivity extends BaseFrameActivity {

    private HrEnterpriseVideoFragment hrEnterpriseVideoFragment;

    @Override
    protected void initData(Intent intent) {
        String entpId  = intent.getStringExtra("entpId");
        // entpId is stored only when it is non-empty. If it is null or "", no "entpId" parameter
        // is stored at all.
        if(!StringUtils.isEmpty((CharSequence) entpId)){
            storeParam("entpId",entpId);
        }
    }

    @Override
    protected void initHeadWidget() {
        setVisibility(R.id.icon_back, View.VISIBLE);
        setVisibility(R.id.right_text_btn,View.VISIBLE );
        setRightText("2/2");
        setVisibility(R.id.tv_common_title, View.VISIBLE);
        setTitle("申请企业认证");

    }

    @Override
    protected void initMainWidget() {
        if (null == hrEnterpriseVideoFragment) {
            hrEnterpriseVideoFragment = new HrEnterpriseVideoFragment();
        }
        replaceFragment(MainContainerIds.mainContainer, hrEnterpriseVideoFragment);
    }

    @Override
    protected void initBottomWidget() {
        HrApplyForCertificationBottomSenFragment fragment = new HrApplyForCertificationBottomSenFragment();
        // A null fragment here would leave the button with no click handler, because the bottom
        // fragment skips null listeners.
        fragment.setListener(hrEnterpriseVideoFragment);
        replaceFragment(BottomContainerIds.bottomContainer, fragment);
    }
}
