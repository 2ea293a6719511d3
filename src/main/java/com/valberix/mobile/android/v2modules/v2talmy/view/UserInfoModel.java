package com.valberix.mobile.android.v2modules.v2talmy.view;

import android.support.v4.app.Fragment;

import com.valberix.mobile.android.aframe.support.ParamsMap;

import java.util.Map;

/**
 * The name the HR basic-info screen uses for UserInfoAdapter; saveUserInfo is its update call.
 */
public class UserInfoModel extends UserInfoAdapter {

    public UserInfoModel(Fragment fragment) {
        super(fragment);
    }

    public Map<String, Object> saveUserInfo(ParamsMap params) {
        return updateUserInfo(params);
    }
}
