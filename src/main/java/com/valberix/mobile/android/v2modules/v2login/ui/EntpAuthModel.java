/*
 * Binds the enterprise verification form to EntpAuthRepository through FragmentDataAdapter.
 * getFieldNames and getViewIds give the map keys to show and the views that show them.
 * prepareSource creates the repository, createInitialData fetches the map, and saveEntpAuth
 * forwards edits to the repository.
 */
package com.valberix.mobile.android.v2modules.v2login.ui;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.model.adapter.FragmentDataAdapter;
import com.valberix.mobile.android.aframe.support.ParamsMap;
import com.valberix.mobile.android.v2modules.v2login.repository.EntpAuthRepository;

import java.util.Map;

public class EntpAuthModel extends FragmentDataAdapter {

    private EntpAuthRepository entpAuthRepository;

    public EntpAuthModel(Fragment fragment) {
        super(fragment);
    }

    @Override
    protected String[] getFieldNames() {
        String[] strings = new String[]{
                "userName",
                "userEmail",
                "mobilePhone",
                "s_entpLogo",
                "entName",
                "entSimpleName",
                "s_entpCity",
                "s_scope",
                "s_entpNature",
                "s_territory",
                "entpAddress",
                "entIntro"
        };

        return strings;
    }

    @Override
    protected int[] getViewIds() {
        // Kept in the same order and count as getFieldNames, twelve each, so "userName" lines up
        // with R.id.st_user_name and "entIntro" with R.id.et_entp_intro; edit both arrays
        // together.
        int[] ints = new int[]{
                R.id.st_user_name,
                R.id.st_user_email,
                R.id.st_user_phone,
                R.id.st_entp_logo,
                R.id.st_entp_name,
                R.id.st_entp_simplename,
                R.id.st_entp_livecity,
                R.id.st_entp_size,
                R.id.st_entp_property,
                R.id.st_entp_territory,
                R.id.st_entp_address,
                R.id.et_entp_intro
        };

        return ints;
    }


    @Override
    protected void prepareSource(Context context) {
        // Created once and reused; createInitialData and saveEntpAuth rely on this having run,
        // since the field starts out null.
        if (entpAuthRepository == null) {
            entpAuthRepository = new EntpAuthRepository(context);
        }
    }

    @Override
    protected Map<String, Object> createInitialData() {
        return entpAuthRepository.fetchEntpAuth();
    }

    public Map<String, Object> saveEntpAuth(ParamsMap paramsMap) {
        return entpAuthRepository.updateEntpAuth(paramsMap);
    }
}
