/*
 * Shows the talent user's "完善资料" profile-completion screen with a title, a back icon and one main
 * fragment. It has no bottom widget. initData calls StateFlag.disable(), while the HR step-one
 * screen calls enable(). Both the toolbar back icon and the hardware back key log the user out:
 * they remove the shared accounts, start NewUserLoginActivity and finish. Finishing keeps the back
 * stack from returning to this screen.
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
import com.valberix.mobile.android.v2modules.v2login.fragment.TalentCompleteInfoFragment;

/**
 * 人才用户
 * 人才完善资料
 */
public class TalentCompleteInfoActivity extends BaseFrameActivity {

    @Override
    protected void initData(Intent intent) {
        StateFlag.disable();
    }

    @Override
    protected void initHeadWidget() {
        setVisibility(R.id.tv_common_title, View.VISIBLE);
        setVisibility(R.id.icon_back, View.VISIBLE);
        // Replaces the header's default back so that the toolbar icon leads to logoutToLogin.
        getHeadFragment().setOnActHeadOperateListener(new TalentCompleteInfoBackListener());
        setTitle("完善资料");
    }

    @Override
    protected void initMainWidget() {
        replaceFragment(MainContainerIds.mainContainer, new TalentCompleteInfoFragment());
    }

    @Override
    protected void initBottomWidget() {

    }
    /**
     * The saved accounts are removed before the login screen is launched, and then this activity
     * is finished.
     */
    private void logoutToLogin() {
        // 清除之前已存在的账号密码信息
        ShareAccountHelper shareAccountHelper = new ShareAccountHelper();
        shareAccountHelper.removeShareAccounts(TalentCompleteInfoActivity.this);
        Intent intent = new Intent(TalentCompleteInfoActivity.this, NewUserLoginActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns true because logoutToLogin fully handles it. Other keys fall through to the
        // base class.
        boolean ret = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            logoutToLogin();
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }


    private class TalentCompleteInfoBackListener extends DefaultToolbarClickListener {
        @Override
        public void onBackClick(BaseFrameActivity frameActivity, View view) {
            logoutToLogin();
        }
    }
}
