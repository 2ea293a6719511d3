/*
 * Builds the detailed resume view: loadData takes the resume map from ResumeDetailModel, replaces
 * selection objects with their display text and fills in a default signature. The seventeen keys
 * are then bound in order to seventeen view ids. createInitialData supplies the locally stored
 * version of the same detail. Two extra loaders serve other needs: one fetches a resume by the uid
 * parameter through a separate model, and one fetches share data for the current user.
 */
package com.valberix.mobile.android.v2modules.v2talmy.view;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.model.adapter.FragmentDataAdapter;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.common.widget.editText.SelectItemText;
import com.valberix.mobile.android.v2modules.v2talmy.model.ResumeDetailModel;

import java.util.Map;

/**
 * 简历详情
 */
public class ResumeInfoModel extends FragmentDataAdapter {
    private ResumeDetailModel resumeRepo;

    public ResumeInfoModel(Fragment hostFragment) {
        super(hostFragment);
    }

    @Override
    protected String[] fetchViewNames() {
        return new String[]{
                "videoDTO", "s_UserHeadPic", "sexIcon", "s_UserName", "s_UserEmail",
                "s_UserJobStatus", "s_UserMobile", "userAge", "s_Education", "s_Signature",
                "personalityLabel", "s_ExpectPost", "s_ExpectCity", "s_ExpectJobNature", "s_ExpectSalary",
                "s_WorkExperience", "resumeDocName"
        };
    }

    @Override
    protected int[] fetchViewIds() {
        return new int[]{
                R.id.ply_post_video, R.id.iv_head_image, R.id.iv_sex, R.id.tv_name, R.id.tv_email,
                R.id.tv_chance, R.id.tv_phone, R.id.tv_age, R.id.tv_education, R.id.tv_post_detail,
                R.id.mt_text, R.id.tv_post_name, R.id.tv_city, R.id.tv_post_type, R.id.tv_post_salary,
                R.id.tv_experience, R.id.tv_accessory_name
        };
    }

    @Override
    protected void prepareSource(Context context) {
        if (resumeRepo == null) {
            resumeRepo = new ResumeDetailModel(context);
        }
    }

    @Override
    protected Map<String, Object> loadData() {
        Map<String, Object> data = resumeRepo.fetchResumeDetail();

        // SelectItemData values are flattened to their text so every bound view receives a plain
        // string. Each put reuses a key the map already holds, so only that entry's value changes.
        for (Map.Entry<String, Object> entry : data.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if (value instanceof SelectItemText.SelectItemData) {
                SelectItemText.SelectItemData sData = (SelectItemText.SelectItemData) value;
                String selText = sData.getText();
                data.put(key, selText);
            }
        }

        String s_Signature = (String) data.get("s_Signature");
        // Trimming makes whitespace-only input count as empty too: a signature of three spaces
        // becomes the fixed prompt sentence, while any other text is stored back untrimmed.
        if (StringUtils.isEmpty(s_Signature.trim())) {
            s_Signature = "用一句话介绍自己，告诉我为什么选择你而不是别人";
        }
        data.put("s_Signature", s_Signature);

        return data;
    }

    @Override
    protected Map<String, Object> createInitialData() {
        return resumeRepo.getLocalResumeDetail();
    }

    public Map<String, Object> loadResumeById() {
        String uid = getParamString("uid");
        // Uses the resume model from the talent-search module rather than resumeRepo, building a
        // new one on each call from the inherited context.
        return new com.valberix.mobile.android.v2modules.v2hrfindtalent.model.impl.ResumeDetailModel(context).fetchResume(uid);
    }

    /** Share info of my resume. */
    public Map<String, Object> loadShareInfo() {
        return resumeRepo.fetchShareByUser(com.bellelix.yizitv.splash.BaseApplication.getCurrentUserId());
    }
}
