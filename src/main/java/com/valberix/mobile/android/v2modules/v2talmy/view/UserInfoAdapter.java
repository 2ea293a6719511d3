/*
 * Loads the current user's profile for a form. Nine keys are bound to the st_* views. loadData
 * picks an endpoint by user kind and falls back to the cached copy, and updateUserInfo forwards
 * edits to UserInfoModel.
 */
package com.valberix.mobile.android.v2modules.v2talmy.view;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.model.adapter.FragmentDataAdapter;
import com.valberix.mobile.android.aframe.support.ParamsMap;
import com.valberix.mobile.android.common.launch.LoginHelper;
import com.valberix.mobile.android.v2modules.v2talmy.model.UserInfoModel;

import java.util.Map;

public class UserInfoAdapter extends FragmentDataAdapter {

    private UserInfoModel dataModel;

    public UserInfoAdapter(Fragment fragment) {
        super(fragment);
    }

    @Override
	protected String[] getFromKeys() {
        return new String[]{"s_UserHeadPic", "userName", "s_UserSex", "roleLabel", "birthYear",
                "s_EduBackground", "s_WorkExperience", "userEmail", "userMobile"};
    }

    @Override
	protected int[] getViewIds() {
        return new int[]{R.id.st_head_image, R.id.st_user_name, R.id.st_user_sex,
                R.id.st_user_role, R.id.st_user_birthday,
                R.id.st_user_education, R.id.st_user_experience,
                R.id.st_user_email, R.id.st_user_phone};
    }

    @Override
	protected void prepareSource(Context context) {
        // A new model is created on every call, with no null check.
        dataModel = new UserInfoModel(context);
    }

    @Override
	protected Map<String, Object> loadData() {
        String url = null;
        // Company users and other users read their info from different endpoints, and the same URL
        // is then passed to the cached lookup.
        if (LoginHelper.isCompanyUser()){
            url = "https://app.recruit.example/mobile/mod200/userInfo/initUserInfo.do";
        }else{
            url = "https://app.recruit.example/mobile/mod200/resume/getUserBaseInfo.do";
        }

        Map<String, Object> result = dataModel.fetchUserInfo(url);

        // A null fetch result falls back to the cached data for that URL; if both are null, null
        // is returned.
        if (result == null) {
            result = dataModel.loadCachedUserInfo(url);
        }

        return result;
    }

    public Map<String, Object> updateUserInfo(ParamsMap params) {
        return dataModel.updateUserInfo(params);
    }

}
