/*
 * Binds the personal profile form to UserInfoRepository through FragmentDataAdapter. It lists
 * seven map keys and their matching views, creates the repository in prepareSource and loads the
 * data in createInitialData; saveUserInfo forwards edits.
 */
package com.valberix.mobile.android.v2modules.v2login.ui;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.model.adapter.FragmentDataAdapter;
import com.valberix.mobile.android.aframe.support.ParamsMap;
import com.valberix.mobile.android.v2modules.v2login.repository.UserInfoRepository;

import java.util.Map;

public class UserInfoModel extends FragmentDataAdapter {

    private UserInfoRepository userInfoRepository;

    public UserInfoModel(Fragment fragment) {
        super(fragment);
    }

    @Override
    protected String[] getFieldNames() {
        String[] strings = new String[]{
                "s_UserHeadPic",
                "userName",
                "s_UserSex",
                "userEmail",
                "userMobile",
                "s_ExpectCity",
                "s_ExpectPost"
        };

        return strings;
    }

    @Override
    protected int[] getViewIds() {
        // Kept in the same order and count as getFieldNames, seven each, so "s_UserHeadPic" lines
        // up with R.id.icon_head_pic and "s_ExpectPost" with R.id.st_user_expect_post; edit both
        // arrays together.
        int[] ints = new int[]{
                R.id.icon_head_pic,
                R.id.st_user_name,
                R.id.st_user_sex,
                R.id.st_user_email,
                R.id.st_user_mobile,
                R.id.st_user_expect_city,
                R.id.st_user_expect_post,
        };

        return ints;
    }


    @Override
    protected void prepareSource(Context context) {
        // Created lazily and reused; createInitialData and saveUserInfo use the field, which stays
        // null until this runs.
        if (userInfoRepository == null) {
            userInfoRepository = new UserInfoRepository(context);
        }
    }

    @Override
    protected Map<String, Object> createInitialData() {
        return userInfoRepository.fetchUserInfo();
    }

    public Map<String, Object> saveUserInfo(ParamsMap userDataMap) {
        return userInfoRepository.updateUserInfo(userDataMap);
    }
}
