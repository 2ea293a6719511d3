/*
 * Hosts the phone-binding flow as a single screen. The header shows the title and back icon with
 * the bind-phone title. The main container holds a new BoundPhoneNumberFragment. The data and
 * bottom hooks are left empty.
 */
package com.valberix.mobile.android.v3modules.v3changephone.activity;

import android.content.Intent;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.v3modules.v3changephone.fragment.BoundPhoneNumberFragment;

public class BoundPhoneNumberActivity extends BaseFrameActivity {

    @Override
    protected void initData(Intent intent) {

    }

    @Override
    protected void initHeadWidget() {
        setVisibility(R.id.tv_common_title, View.VISIBLE);
        setVisibility(R.id.icon_back, View.VISIBLE);
        setTitle("绑定手机号");
    }

    @Override
    protected void initMainWidget() {
        // A fresh fragment is placed each time this hook runs.
        replaceFragment(MainContainerIds.mainContainer,new BoundPhoneNumberFragment());
    }

    @Override
    protected void initBottomWidget() {

    }
}
