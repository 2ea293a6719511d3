/*
 * Header shown to signed-out users. It inflates its own layout and binds two buttons to this
 * holder: one opens the login screen and the other the registration screen. Because openLogin and
 * openRegister are protected, a subclass can override them to change where each button goes.
 */
package com.valberix.mobile.android.v2modules.v2talmy.fragment.holder;

import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.aframe.holder.BaseHolder;
import com.valberix.mobile.android.aframe.support.ViewUtil;
import com.valberix.mobile.android.v2modules.v2login.activity.NewUserLoginActivity;
import com.valberix.mobile.android.v2modules.v2login.activity.NewUserRegistActivity;

public class LoggedOutHeadHolder extends BaseHolder {

    public LoggedOutHeadHolder(BaseFrameActivity _activity) {
        super(_activity);
    }

    @Override
    public int getLayout() {
        return R.layout.v2_talent_me_nologin_head;
    }

    @Override
    public void initWidget(View view) {
        // Only these two ids are bound here, so onClick's default branch is reached only if other
        // code points a view at this holder.
        ViewUtil.findAndBindClick(view, R.id.btn_go_login, this);
        ViewUtil.findAndBindClick(view, R.id.btn_go_regist, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_go_login:
                openLogin(v);
                break;
            case R.id.btn_go_regist:
                openRegister(v);
                break;
            default:
                break;
        }
    }

    protected void openRegister(View v) {
        startActivity(NewUserRegistActivity.class);
    }

    protected void openLogin(View v) {
        startActivity(NewUserLoginActivity.class);
    }
}
