/*
 * Supplies one resume record to a fragment's views: each key from getFromKeys is shown in the view
 * at the same index of getViewIds. createInitialData fills the screen from
 * ResumeDetailModel.getLocalResumeDetail, and loadData returns fetchResumeDetail. saveResume
 * passes attachment saves through to the same model.
 */
package com.valberix.mobile.android.v2modules.v2talmy.view;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.model.adapter.FragmentDataAdapter;
import com.valberix.mobile.android.aframe.support.ParamsMap;
import com.valberix.mobile.android.v2modules.v2talmy.model.ResumeDetailModel;

import java.util.Map;

public class ResumeModel extends FragmentDataAdapter {
    private ResumeDetailModel dataSource;

    public ResumeModel(Fragment fragment) {
        super(fragment);
    }

    @Override
    protected String[] getFromKeys() {
        // The 21 keys pair with the 21 ids by index. For example, "s_ExpectCity_tv" fills id_city
        // and "s_ExpectCity" fills tv_hope_city, so adding or removing a key means editing both
        // arrays at the same index.
        return new String[]{"perfection",
                "videoDTO", "s_VideoAuditStatus",
                "s_UserHeadPic", "sexIcon", "s_UserName", "s_RoleLabel",
                "s_ExpectCity_tv", "s_WorkExperience", "s_Education",
                "s_Signature", "s_SkillLabel",
                "s_UserJobStatus", "s_ExpectJobNature", "s_ExpectPost",
                "s_ExpectCity", "s_ExpectSalary",
                "s_WorkList", "s_EduList", "s_AttachmentList","s_accessory"};
    }

    @Override
    protected int[] getViewIds() {
        // The order must match getFromKeys one for one.
        return new int[]{R.id.tv_is_finish_count, R.id.ply_resume_video, R.id.tv_video_check_state,
                R.id.iv_head_image,
                R.id.iv_sex, R.id.tv_user_name, R.id.tv_user_scale, R.id.id_city, R.id.id_experience,
                R.id.id_education, R.id.tv_post_declaration,
                R.id.tv_technical_label, R.id.tv_job_wanted_mentality, R.id.tv_work_type, R.id.tv_hope_post,
                R.id.tv_hope_city, R.id.tv_hope_salary,
                R.id.tv_work_experience, R.id.tv_education_expericence, R.id.tv_certificate_showreel,R.id.it_add_accessory};
    }

    @Override
    protected void prepareSource(Context context) {
        // Reuses the existing model if prepareSource runs more than once.
        if (dataSource == null) {
            dataSource = new ResumeDetailModel(context);
        }

    }

    @Override
    protected Map<String, Object> loadData() {
        return dataSource.fetchResumeDetail();
    }

    //保存附件
    public Map<String, Object> saveResume(ParamsMap params, String url) {
        // Returns the model's response map unchanged; the caller reads the outcome from it.
        return dataSource.saveResume(params, url);
    }

    @Override
    protected Map<String, Object> createInitialData() {
        // Returns getLocalResumeDetail from the same model that loadData queries with
        // fetchResumeDetail.
        return dataSource.getLocalResumeDetail();
    }
}
