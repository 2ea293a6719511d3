/*
 * Shows the login screen using the shared main layout, a dedicated header fragment and a main
 * login fragment. It has no bottom widget. Launch extras are copied into stored parameters. The
 * back key is routed to the header fragment, so back on this screen behaves the same as the
 * header's own back action.
 */
package com.valberix.mobile.android.v2modules.v2login.activity;

import android.content.Intent;
import android.view.KeyEvent;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.aframe.fragment.CommonHeadFragment;
import com.valberix.mobile.android.v2modules.v2home.activity.BaseHomeActivity;
import com.valberix.mobile.android.v2modules.v2login.fragment.NewUserLoginHeaderFragment;
import com.valberix.mobile.android.v2modules.v2login.fragment.NewUserLoginMainFragment;

public class NewUserLoginActivity extends BaseHomeActivity {
    private CommonHeadFragment head;

    @Override
    protected void initData(Intent intent) {
        if (null != intent) {
            String fromRegist = intent.getStringExtra("fromRegist");
            // The match ignores case, so "TRUE" is stored but "false" or a missing extra stores
            // nothing.
            if ("true".equalsIgnoreCase(fromRegist)) {
                storeParam("fromRegist", fromRegist);
            }
            String extra = intent.getStringExtra("extra");
            // This is stored even when it is null.
            storeParam("extra", extra);

            boolean isOpenMsg = intent.getBooleanExtra("isOpenMsg", false);
            storeParam("isOpenMsg", isOpenMsg);
        } else {
            // Without an intent, isOpenMsg still gets the false default, so a value is always
            // stored.
            storeParam("isOpenMsg", false);
        }
    }

    @Override
    protected void initHeadWidget() {
    }

    @Override
    protected int getLayout() {
        return R.layout.common_main_layout;
    }

    @Override
    protected CommonHeadFragment getCommonHead() {
        // Created lazily and cached, so actBackKey reaches the same header instance that the
        // layout uses.
        if (head == null) {
            head = new NewUserLoginHeaderFragment();
        }
        return head;
    }

    @Override
    protected void initMainWidget() {
        replaceFragment(BaseFrameActivity.MainContainerIds.mainContainer, new NewUserLoginMainFragment());
    }

    @Override
    protected void initBottomWidget() {
    }

    @Override
    protected void actBackKey(int keyCode, KeyEvent event) {
        // Depends on getCommonHead having already assigned head.
        head.actBack(null);
    }
}
