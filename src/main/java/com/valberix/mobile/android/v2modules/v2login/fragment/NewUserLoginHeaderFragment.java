/*
 * Configures the login page header: back icon, the title, and a right-hand text button that opens
 * registration. Back does not return to the previous screen; it goes to the talent home.
 */
package com.valberix.mobile.android.v2modules.v2login.fragment;

import android.content.Intent;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.common.callback.ViewClickListener;
import com.valberix.mobile.android.v2modules.v2common.utils.NavigationHelper;
import com.valberix.mobile.android.v2modules.v2home.fragment.CommonPageHeaderFragment;
import com.valberix.mobile.android.v2modules.v2login.activity.NewUserRegistActivity;

import live.valberix.mobile.android.mainMap.Talent.home.activity.V4TalentHomeActivity;

public class NewUserLoginHeaderFragment extends CommonPageHeaderFragment {

    @Override
    protected void initHeaderOnActivityCreated() {
        setVisibility(R.id.icon_back, View.VISIBLE);
        setVisibility(R.id.tv_common_title, View.VISIBLE);
        setTitle("登录");
        setRightBtn();
    }

    private void setRightBtn() {
        setRightTextVisibility(View.VISIBLE);
        setRightText("注册");
        setRightClickCallback(new ViewClickListener() {

            @Override
            public void onViewClick(View view) {
                startActivity(NewUserRegistActivity.class);
            }
        });

    }

    @Override
    public void actBack(View v) {
    	// The talent home is started first, and then finishAllExcept is called with its class, so
    	// the other activities close and that home remains.
    	Intent intent = new Intent(mFrameActivity,V4TalentHomeActivity.class);
    	startActivity(intent);
        NavigationHelper.finishAllExcept(V4TalentHomeActivity.class);
    }
}
