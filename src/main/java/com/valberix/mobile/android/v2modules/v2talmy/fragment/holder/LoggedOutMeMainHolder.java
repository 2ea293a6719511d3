/*
 * Signed-out variant of the "me" menu, where most item handlers send the user to the login screen
 * instead of the feature. Chair booking still opens its screen with the same extra the signed-in
 * holder uses. Settings goes through NavigationHelper.logoutToLogin, and invite is reported
 * through the inherited callback.
 */
package com.valberix.mobile.android.v2modules.v2talmy.fragment.holder;

import android.content.Intent;
import android.view.View;

import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.v2modules.v2common.utils.NavigationHelper;
import com.valberix.mobile.android.v2modules.v2login.activity.NewUserLoginActivity;
import com.valberix.mobile.android.v2modules.v2talmy.activity.ChairBookActivity;

public class LoggedOutMeMainHolder extends TalentMeMainHolder {

    public LoggedOutMeMainHolder(BaseFrameActivity _activity) {
        super(_activity);
    }

    @Override
    public void onBasicInfoClick(View view) {
        //跳转到登录界面
        startActivity(NewUserLoginActivity.class);
    }

    @Override
    public void onVideoResumeClick(View view) {
        //跳转到登录界面
        startActivity(NewUserLoginActivity.class);
    }

    @Override
    public void onStoreClick(View view) {
        //跳转到登录界面
        startActivity(NewUserLoginActivity.class);
    }

    @Override
    public void onChairBookClick(View view) {
        Intent intent = new Intent(activity, ChairBookActivity.class);
        String userTypeCode = "01";
        intent.putExtra("userTypeCode",userTypeCode);
        activity.startActivity(intent);
    }

    @Override
    public void onFriendClick(View view) {
        //跳转到登录界面
        startActivity(NewUserLoginActivity.class);
    }

    @Override
    public void onInviteClick(View view) {
        // This calls the inherited callback field without a null check, unlike the signed-in
        // holder's optional listener, so the callback must be set before the invite row is tapped.
        callback.actCallback(true,null);
    }

    @Override
    public void onSettingsClick(View view) {
        //跳转到登录界面
        NavigationHelper.logoutToLogin(activity);
    }

    @Override
    public void onDynamicClick(View view) {
        //跳转到登录界面
        startActivity(NewUserLoginActivity.class);
    }
}
