/*
 * Shows a talent's resume attachments, with the header titled by the user's name. initData takes
 * "dUserName" from the "resumeMap" extra when it is a ParamsMap, stores that map as "map" and the
 * "telentId" extra as "telentId", and keeps "id_icon_add". initHeadWidget reads those fields, so
 * it depends on initData having run first. initMainWidget puts a lazily created
 * ResumeAccessoryFragment into the main container.
 */
package com.valberix.mobile.android.modules.tmyresume.activity;

import android.content.Intent;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.ParamsMap;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.common.callback.DefaultToolbarClickListener;
import com.valberix.mobile.android.modules.tmyresume.fragment.ResumeAccessoryFragment;

import java.io.Serializable;

/*人才的简历附件*/
public class ResumeAccessoryActivity extends BaseFrameActivity {

    private ResumeAccessoryFragment mResumeAccessoryFragment;
    private String userName="";
    private String id_icon_add ="";

    @Override
    protected void initData(Intent intent) {
        Serializable resumeMap = intent.getSerializableExtra("resumeMap");
        // A missing extra, or a Serializable of any other type, skips both the name and the "map"
        // param, so userName stays empty.
        if(resumeMap instanceof ParamsMap){
            ParamsMap resume = (ParamsMap) resumeMap;
            userName = DataUtils.toStr(resume.get("dUserName"));
            storeParam("map", (ParamsMap) resumeMap);
        }
        id_icon_add = intent.getStringExtra("id_icon_add");
        String telentId = intent.getStringExtra("telentId");
        storeParam("telentId",telentId);
    }

    @Override
    protected void initHeadWidget() {
        setVisibility(R.id.icon_back,View.VISIBLE);
        setVisibility(R.id.tv_common_title,View.VISIBLE);
        // The add icon is shown only when the caller passed a non-empty "id_icon_add"; the value
        // is not used otherwise.
        if(StringUtils.isEmpty(id_icon_add)){
            setVisibility(R.id.icon_add,View.GONE);
        }else{
            setVisibility(R.id.icon_add,View.VISIBLE);
        }
        // An empty name falls back to a generic title. Otherwise the name becomes the prefix, so
        // "Li" gives "Li的简历附件".
        if(StringUtils.isEmpty(userName)){
            setTitle("人才的简历附件");
        }else{
            setTitle(userName+"的简历附件");

        }
        getHeadFragment().setOnActHeadOperateListener(new DefaultToolbarClickListener());
    }

    @Override
    protected void initMainWidget() {
        if(mResumeAccessoryFragment==null){
            mResumeAccessoryFragment = new ResumeAccessoryFragment();
        }
        replaceFragment(MainContainerIds.mainContainer,mResumeAccessoryFragment);
    }

    @Override
    protected void initBottomWidget() {

    }
}
