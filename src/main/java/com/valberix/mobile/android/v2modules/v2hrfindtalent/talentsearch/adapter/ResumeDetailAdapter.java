/*
 * Wraps ResumeDetailModel so a resume screen can mark the resume as suitable or unsuitable.
 * initContext creates the model once, and both mark methods call it directly and return its result
 * map, so initContext must run before either is used.
 */
package com.valberix.mobile.android.v2modules.v2hrfindtalent.talentsearch.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.valberix.mobile.android.aframe.model.adapter.BaseFragmentModel;
import com.valberix.mobile.android.v2modules.v2hrfindtalent.model.impl.ResumeDetailModel;

import java.util.Map;

/**
 * 简历合适
 */
public class ResumeDetailAdapter extends BaseFragmentModel {

    private ResumeDetailModel resumeDetailModel;

    public ResumeDetailAdapter(Fragment fragment) {
        super(fragment);
    }

    /**
     * 初始化业务
     * @param context 上下文
     */
    @Override
    protected void initContext(Context context) {
        // The guard keeps the first model when initContext runs again.
        if(resumeDetailModel == null){
            resumeDetailModel = new ResumeDetailModel(context);
        }
    }

    /**
     * 标记为不合适
     */
    public Map<String,Object> markUnsuitable(){
        //简历不合适
       return resumeDetailModel.markResumeUnsuitable();
    }

    /**
     * 标记为合适
     */
    public Map<String,Object> markSuitable(){
        //简历合适
         return resumeDetailModel.markResumeSuitable();
    }
}
