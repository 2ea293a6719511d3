/*
 * Supplies the single record for an HR interview-invite screen and submits the invite. loadData
 * builds one map from the screen parameters: the sex icon, the names, the head picture, and a
 * SelectItemData pairing postId with postName for the post chooser. prepareSource must create
 * InterviewInviteModel before submitInterviewRequest is called, because that method passes the
 * given ParamsMap straight to the model.
 */
package com.valberix.mobile.android.v2modules.v2hrfindtalent.talentsearch;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.model.adapter.FragmentDataAdapter;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.ParamsMap;
import com.valberix.mobile.android.common.widget.editText.SelectItemText;
import com.valberix.mobile.android.v2modules.v2hrfindtalent.model.impl.InterviewInviteModel;

import java.util.HashMap;
import java.util.Map;

/**
 * hr 面试邀请
 */
public class HrInterviewerInviteAdapter extends FragmentDataAdapter {


    private InterviewInviteModel interviewInviteModel;

    /**
     * 构造方法
     * @param fragment 视图所属碎片
     */
    public HrInterviewerInviteAdapter(Fragment fragment) {
        super(fragment);
    }

    @Override
    protected void prepareSource(Context context) {
        interviewInviteModel = new InterviewInviteModel(context);
    }

    @Override
    protected String[] getViewNames() {
        // The keys pair by index with getViewIds; "postName" binds to the st_choice_post selector,
        // which receives the SelectItemData built in loadData.
        return new String[]{
                "s_UserHeadPic","sexIcon","talentName","expectPost","postName"
        };
    }

    @Override
    protected int[] getViewIds() {
        return new int[]{
                R.id.iv_people_photo,R.id.iv_people_sex,R.id.tv_name,R.id.tv_post_name,R.id.st_choice_post
        };
    }

    @Override
    protected Map<String, Object> loadData() {
        String expectPost = DataUtils.toStr(this.getParam("expectPost"));
        String postName  = DataUtils.toStr(this.getParam("postName"));
        String postId =DataUtils.toStr(this.getParam("postId"));
        String talentName = DataUtils.toStr(this.getParam("talentName"));
        String userSex  = DataUtils.toStr(this.getParam("userSex"));
        //简历头像
        String s_UserHeadPic=DataUtils.toStr(this.getParam("s_UserHeadPic"));
        Map<String,Object> map = new HashMap<>();
        // The male icon is the default; only userSex "1" switches to the female icon, so a missing
        // or other value shows the male icon.
        Drawable sexIcon = context.getResources().getDrawable(R.drawable.sex_man);
        if("1".equals(userSex)){
            sexIcon = context.getResources().getDrawable(R.drawable.sex_woman);
        }
        // The post is stored as an id/name pair so the selector holds postId while showing
        // postName.
        map.put("postName",new SelectItemText.SelectItemData(postId,postName));
        map.put("sexIcon",sexIcon);
        map.put("expectPost",expectPost);
        map.put("talentName",talentName);
        map.put("s_UserHeadPic",s_UserHeadPic);
        return map;
    }


    /**
     * 提交面试邀请
     */

    public Map<String,Object> submitInterviewRequest(ParamsMap param){
        return interviewInviteModel.submitInterviewRequest(param);
    }
}
