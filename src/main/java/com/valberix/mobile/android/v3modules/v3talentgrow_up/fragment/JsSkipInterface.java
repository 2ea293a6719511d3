/*
 * Lets page JavaScript open native screens. A script calls commonMethod with a short code and a
 * name, and the code picks one of five screens: post detail, company detail, activity, interview
 * or resume detail. The name travels along as the SkipName extra, and the screen is started from
 * the activity held since construction.
 */
package com.valberix.mobile.android.v3modules.v3talentgrow_up.fragment;

import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.modules.v2postdetail.activity.HTMLCompanyDetailActivity;
import com.valberix.mobile.android.modules.v2postdetail.activity.HrPostDetailActivity;
import com.valberix.mobile.android.v2modules.v2hrfindtalent.activity.HrInterviewActivity;
import com.valberix.mobile.android.v2modules.v2hrfindtalent.activity.HrSeeTalentResumeDetailActivity;
import com.valberix.mobile.android.v3modules.v3hrmyactivity.activity.MyHrJoinActivityActivity;

public class JsSkipInterface  {
    private BaseFrameActivity activity;
    public JsSkipInterface(BaseFrameActivity mFrameActivity){
        this.activity = mFrameActivity;
    }

    /**
     * The annotation makes this method callable from page scripts once the object is registered
     * with a WebView.
     */
    @JavascriptInterface
    public void commonMethod(String SkipId,String SkipName) {
        Intent intent = new Intent();
        intent.putExtra("SkipName",SkipName);
        // Matching is exact and case-sensitive, so "hpd" falls through to the return. A null
        // SkipId makes equals throw.
        if(SkipId.equals("HPD")){//职位详情
            intent.setClass(activity, HrPostDetailActivity.class);
        }else if(SkipId.equals("HED")){//企业详情
            intent.setClass(activity, HTMLCompanyDetailActivity.class);
        }else if(SkipId.equals("HAD")){//活动详情
            intent.setClass(activity, MyHrJoinActivityActivity.class);
        }else if(SkipId.equals("TID")){//面试
            intent.setClass(activity, HrInterviewActivity.class);
        }else if(SkipId.equals("HRD")){//简历详情
            intent.setClass(activity, HrSeeTalentResumeDetailActivity.class);
        }else{
            // Unknown codes return before startActivity, so no screen opens and the prepared
            // intent is dropped.
            return;
        }
        activity.startActivity(intent);
    }
}
