/*
 * Count strip for signed-out users: after the parent binds the NumTip view, all four counts are
 * set to "0", and every tip tap opens the login screen.
 */
package com.valberix.mobile.android.v2modules.v2talmy.fragment.holder;

import android.view.View;

import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.v2modules.v2login.activity.NewUserLoginActivity;

public class LoggedOutNumTipHolder extends TalentNumTipHolder {

    public LoggedOutNumTipHolder(BaseFrameActivity _activity) {
        super(_activity);
    }

    @Override
    public void initWidget(View view) {
        super.initWidget(view);
        // These setters must run after super.initWidget, because they do nothing while the NumTip
        // reference is still null.
        setFirstTipNum("0");
        setSecondTipNum("0");
        setThirdTipNum("0");
        setFourthTipNum("0");
    }

    @Override
    protected void onFirstTipClick(View v) {
        startActivity(NewUserLoginActivity.class);
    }

    @Override
    protected void onSecondTipClick(View v) {
        startActivity(NewUserLoginActivity.class);
    }

    @Override
    protected void onThirdTipClick(View v) {
        startActivity(NewUserLoginActivity.class);
    }

    @Override
    protected void onFourthTipClick(View v) {
        startActivity(NewUserLoginActivity.class);
    }
}
