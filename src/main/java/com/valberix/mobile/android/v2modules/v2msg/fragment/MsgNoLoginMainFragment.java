/*
 * Screen shown in the message area when no user is logged in. Its layout has a login button whose
 * click comes back to this fragment's onClick, which opens NewUserLoginActivity.
 */
package com.valberix.mobile.android.v2modules.v2msg.fragment;

import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.aframe.support.ViewUtil;
import com.valberix.mobile.android.v2modules.v2login.activity.NewUserLoginActivity;

public class MsgNoLoginMainFragment extends BaseFrameFragment {

    public final int id_btn_msg_login = R.id.btn_msg_login;
    @Override
    protected int getLayout() {
        return R.layout.v2_common_msg_nologin_layout;
    }

    @Override
    protected void initWidget(View parentView) {
        ViewUtil.findAndBindClick(parentView, R.id.btn_msg_login,this);
    }

    @Override
    public void onClick(View view) {
        // Only the login button id is handled; any other id falls through with no effect.
        switch (view.getId()){
            case id_btn_msg_login:
                startActivity(NewUserLoginActivity.class);
                break;
        }
    }
}
