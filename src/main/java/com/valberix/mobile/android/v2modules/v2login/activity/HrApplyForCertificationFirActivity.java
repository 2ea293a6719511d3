/*
 * Runs step one of the two-step HR enterprise certification. The header shows "1/2" and a title,
 * the main container holds the form fragment, and the bottom container holds a "下一步" button. That
 * button's click listener is the same form fragment instance, so initMainWidget must create
 * mHrApplyForCertificationFragment before initBottomWidget runs; otherwise the button gets no
 * click handler. The toolbar back icon and the hardware back key both clear the saved shared
 * accounts, open NewUserLoginActivity and finish this screen, so leaving never simply returns to
 * the previous screen.
 */
package com.valberix.mobile.android.v2modules.v2login.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.common.callback.DefaultToolbarClickListener;
import com.valberix.mobile.android.common.launch.StateFlag;
import com.valberix.mobile.android.v2modules.v2common.utils.ShareAccountHelper;
import com.valberix.mobile.android.v2modules.v2login.fragment.HrApplyForCertificationBottomFirFragment;
import com.valberix.mobile.android.v2modules.v2login.fragment.HrApplyForCertificationFirFragment;

/**
 * HR用户完善企业信息第一步Activity
 *
 */
public class HrApplyForCertificationFirActivity extends BaseFrameActivity {

    /**
     * Created once and reused, because the bottom button fragment also uses it as its click
     * listener.
     */
    private HrApplyForCertificationFirFragment mHrApplyForCertificationFragment;

    //来源标识
    private String from;


    @Override
    protected void initData(Intent intent) {
        StateFlag.enable();
        // When the caller sends no "from" extra this is null, and null is stored as the parameter.
        from = intent.getStringExtra("from");
        storeParam("from", from);
    }

    @Override
    protected void initHeadWidget() {
        setVisibility(R.id.right_text_btn,View.VISIBLE );
        setRightText("1/2");
        setVisibility(R.id.tv_common_title, View.VISIBLE);
        setVisibility(R.id.icon_back,View.VISIBLE );
        setTitle("申请企业认证");
        // Swaps the default back handling for logoutToLogin, so the toolbar back icon ends the
        // session instead of popping the screen.
        getHeadFragment().setOnActHeadOperateListener(new HrApplyFirBackListener());
    }

    @Override
    protected void initMainWidget() {
        // If initMainWidget runs again, the existing form instance is kept, so the listener
        // already handed to the bottom button still points at the visible fragment.
        if (null == mHrApplyForCertificationFragment) {
            mHrApplyForCertificationFragment = new HrApplyForCertificationFirFragment();
        }
        replaceFragment(MainContainerIds.mainContainer, mHrApplyForCertificationFragment);
    }

    @Override
    protected void initBottomWidget() {
        HrApplyForCertificationBottomFirFragment mBottomFragment = new HrApplyForCertificationBottomFirFragment();
        // The form fragment receives the "next" clicks, so it can act on its own inputs.
        mBottomFragment.setListener(mHrApplyForCertificationFragment);
        replaceFragment(BottomContainerIds.bottomContainer, mBottomFragment);
    }

    private class HrApplyFirBackListener extends DefaultToolbarClickListener {
        @Override
        public void onBackClick(BaseFrameActivity frameActivity, View view) {
            logoutToLogin();
        }
    }

    //清除账号信息并回到登录页
    private void logoutToLogin() {
        // 清除之前已存在的账号密码信息
        ShareAccountHelper shareAccountHelper = new ShareAccountHelper();
        shareAccountHelper.removeShareAccounts(HrApplyForCertificationFirActivity.this);
        Intent intent = new Intent(HrApplyForCertificationFirActivity.this, NewUserLoginActivity.class);
        startActivity(intent);
        // finish() removes this screen, so pressing back from the login page does not lead back
        // into the half-finished certification.
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here and returns true. Every other key goes to the base handling.
        boolean ret = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            logoutToLogin();
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

}
