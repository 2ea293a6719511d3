/*
 * Binds the interview form for its fragment and passes submissions on to InterviewNotifyApi.
 * getViewNames and getViewIds pair the key sendPostName with the post-name field. loadData fills
 * that key from the stored parameter, so the field opens with the post name that was passed in.
 * submit needs prepareSource to have created the API first.
 */
package com.valberix.mobile.android.modules.htalentmng.interview.view;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.model.adapter.FragmentDataAdapter;
import com.valberix.mobile.android.modules.htalentmng.interview.data.InterviewNotifyApi;

import java.util.HashMap;
import java.util.Map;

public class InterviewNotifyModel extends FragmentDataAdapter {

    /**
     * Created lazily in prepareSource and kept for later submits.
     */
    private InterviewNotifyApi notifyApi;

    public InterviewNotifyModel(Fragment fragment) {
        super(fragment);
    }

    @Override
    protected String[] getViewNames() {
        return new String[]{"sendPostName"};
    }

    @Override
    protected int[] getViewIds() {
        return new int[]{R.id.et_interview_postname};
    }

    @Override
    protected void prepareSource(Context context) {
        if (notifyApi == null) {
            notifyApi = new InterviewNotifyApi(context);
        }
    }

    @Override
    protected Map<String, Object> loadData() {
        String sendPostName = getParamString("sendPostName");
        //封装初始数据，用于绑定到对应的view
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("sendPostName", sendPostName);
        return map;
    }

    /**
     * Returns null when the server sends nothing. Otherwise it returns a map with success and msg,
     * or an empty map if the reply cannot be parsed.
     */
    public Map<String, Object> submit(Map<String, Object> param){
        return notifyApi.submitInterview(param);
    }

}
