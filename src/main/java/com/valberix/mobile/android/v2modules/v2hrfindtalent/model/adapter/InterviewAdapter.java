/*
 * Sends interview notices for the HR user. initContext creates the InterviewNoticeService once,
 * and submitInterview passes the given params to it and returns the service's result map.
 */
package com.valberix.mobile.android.v2modules.v2hrfindtalent.model.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.valberix.mobile.android.aframe.model.adapter.BaseFragmentModel;
import com.valberix.mobile.android.aframe.support.ParamsMap;
import com.valberix.mobile.android.v2modules.v2hrfindtalent.model.impl.InterviewNoticeService;

import java.util.Map;

/**
 * 面试通知
 */
public class InterviewAdapter extends BaseFragmentModel{

    private InterviewNoticeService interviewNoticeService;

    public InterviewAdapter(Fragment fragment){
        super(fragment);
    }


    /**
     * 初始化业务
     * @param context 上下文
     */
    @Override
    protected void initContext(Context context) {
        if(interviewNoticeService==null){
            interviewNoticeService = new InterviewNoticeService(context);
        }

    }

    /**
     * Needs initContext to have run first; otherwise the service field is null and the call throws
     * NullPointerException.
     */
    public Map<String,Object> submitInterview(ParamsMap param){
        return  interviewNoticeService.sendInterviewNotice(param);

    }


}
