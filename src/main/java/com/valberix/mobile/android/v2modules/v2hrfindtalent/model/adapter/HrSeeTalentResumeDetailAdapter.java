/*
 * Loads one talent's resume for HR viewing and binds its fields to the resume screen.
 * prepareSource builds the ResumeDetailModel once. loadData fetches the resume for the "userId"
 * param and falls back to the cached copy when the fetch gives null. fetchShareInfo asks the same
 * model for share data on that user. Both methods need prepareSource to have run first.
 */
package com.valberix.mobile.android.v2modules.v2hrfindtalent.model.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.model.adapter.FragmentDataAdapter;
import com.valberix.mobile.android.v2modules.v2hrfindtalent.model.impl.ResumeDetailModel;

import java.util.Map;

/**
 * 查看简历
 */
public class HrSeeTalentResumeDetailAdapter extends FragmentDataAdapter {

    private ResumeDetailModel resumeDetailModel;

    public HrSeeTalentResumeDetailAdapter(Fragment fragment) {
        super(fragment);
    }

    /**
     * 绑定视图名称
     */
    @Override
    protected String[] getViewNames() {
        // The seventeen names pair by index with the seventeen ids of getViewIds, so "videoDTO"
        // binds to R.id.ply_post_video and "resumeDocName" to R.id.tv_accessory_name. Keep both
        // arrays in step.
        return new String[]{
                "videoDTO","s_UserHeadPic","sexIcon","s_UserName","s_UserEmail","s_UserJobStatus","s_UserMobile",
                "s_Signature","userAge","s_Education","personalityLabel","s_ExpectPost","s_ExpectCity",
                "s_ExpectJobNature","s_ExpectSalary","s_WorkExperience","resumeDocName"
        };
    }

    /**
     * 绑定视图id
     */
    @Override
    protected int[] getViewIds() {
        return new int[]{
                R.id.ply_post_video, R.id.iv_head_image,R.id.iv_sex,R.id.tv_name,R.id.tv_email,
                R.id.tv_chance,R.id.tv_phone,R.id.tv_post_detail,R.id.tv_age,R.id.tv_education,
                R.id.mt_text,R.id.tv_post_name,R.id.tv_city,R.id.tv_post_type,R.id.tv_post_salary,
                R.id.tv_experience,R.id.tv_accessory_name
        };
    }

    /**
     * 初始化业务
     * @param context 上下文
     */
    @Override
    protected void prepareSource(Context context) {
        if(resumeDetailModel == null){
            resumeDetailModel = new ResumeDetailModel(context);
        }
    }

    /**
     * 获取数据
     */
    @Override
    protected Map<String, Object> loadData() {
        String userId = getParamString("userId");
        Map<String,Object> data = resumeDetailModel.fetchResume(userId);
        // A null from the network fetch switches to the cache. The cache result may itself be null
        // and is returned as it is.
        if(data == null){
            data = resumeDetailModel.loadFromCache(userId);
        }
        return data;
    }

    public Map<String ,Object> fetchShareInfo(){
        //userId:用户id
        String uid = this.getParamString("userId");
        return resumeDetailModel.fetchShareByUser(uid);
    }



}
