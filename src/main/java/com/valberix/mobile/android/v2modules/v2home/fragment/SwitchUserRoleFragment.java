/*
 * Shows the role-switch screen with a find-job button for the talent side and a find-talent button
 * for the HR side. initWidget marks the current role from StateFlag.isOn(), and onClick starts the
 * switch and then moves the mark. A logged-out user is sent to login. Otherwise each side opens
 * its home screen when its readiness value is above zero, and opens its setup screen when it is
 * not, then closes every other activity.
 */
package com.valberix.mobile.android.v2modules.v2home.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellelix.yizitv.R;
import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.activity.ActivityStack;
import com.valberix.mobile.android.aframe.support.ViewUtil;
import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.common.launch.LoginHelper;
import com.valberix.mobile.android.common.launch.StateFlag;
import com.valberix.mobile.android.v2modules.v2login.activity.HrApplyForCertificationFirActivity;
import com.valberix.mobile.android.v2modules.v2login.activity.TalentCompleteInfoActivity;

import live.valberix.mobile.android.mainMap.Hr.home.activity.V4HrHomeActivity;
import live.valberix.mobile.android.mainMap.Talent.home.activity.V4TalentHomeActivity;

public class SwitchUserRoleFragment extends BaseFrameFragment {

    private String vFlag;

    /**
     * Kept as static final ints so that onClick can use them as switch case labels.
     */
    private static final int id_btn_findtalent = R.id.btn_find_talent; //找人才
    private static final int id_btn_findjob = R.id.btn_find_job;     //找工作

    private ImageView iv_duihao_hr;
    private ImageView iv_duihao_job;
    private TextView tv_switch_hr;
    private TextView tv_switch_job;


    @Override
    protected int getLayout() {
        return R.layout.activity_switch_userrole_layout_v3;
    }

    @Override
    protected void initWidget(View view) {
        // Both buttons send their clicks to this fragment's onClick.
        ViewUtil.findAndBindClick(view, id_btn_findjob, this);
        ViewUtil.findAndBindClick(view, id_btn_findtalent, this);

        iv_duihao_hr = (ImageView)view.findViewById(R.id.iv_duihao_hr);
        iv_duihao_job = (ImageView)view.findViewById(R.id.iv_duihao_job);
        tv_switch_hr = (TextView)view.findViewById(R.id.tv_switch_hr);
        tv_switch_job = (TextView)view.findViewById(R.id.tv_switch_job);
        // When StateFlag.isOn() is true the HR side is marked, otherwise the job side; only one
        // mark is made visible here.
        if(StateFlag.isOn()){
            iv_duihao_hr.setVisibility(View.VISIBLE);
            tv_switch_hr.setBackgroundResource(R.drawable.image_hr_2_51);
        }else{
            iv_duihao_job.setVisibility(View.VISIBLE);
            tv_switch_job.setBackgroundResource(R.drawable.image_job_yz);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case id_btn_findjob:
                // The marks and backgrounds change after this call only when the user is logged in.
                toSwitchTalentSide(v);
                // Login is checked again after the call: when logged out, the call only opened the
                // login screen, so the marks stay as they were.
                if (!LoginHelper.isLoggedIn()) {
                    break;
                }
                iv_duihao_job.setVisibility(View.VISIBLE);
                iv_duihao_hr.setVisibility(View.GONE);
                tv_switch_hr.setBackgroundResource(R.drawable.image_hr);
                tv_switch_job.setBackgroundResource(R.drawable.image_job_yz);
                break;

            case id_btn_findtalent:
                toSwitchHrSide(v);
                // Same rule as the job case: the marks move only for a logged-in user.
                if (!LoginHelper.isLoggedIn()) {
                    break;
                }
                iv_duihao_hr.setVisibility(View.VISIBLE);
                iv_duihao_job.setVisibility(View.GONE);
                tv_switch_hr.setBackgroundResource(R.drawable.image_hr_2_51);
                tv_switch_job.setBackgroundResource(R.drawable.image_job_2_51);

                break;
        }
    }

    /**
     * 切换个人板
     */
    public void toSwitchTalentSide(View view) {
        if (!LoginHelper.isLoggedIn()) {
            LoginHelper.startLoginActivity(mFrameActivity);
        } else {

            // A resumeState above zero opens the talent home; zero or less opens profile
            // completion. Either way, every other activity is then closed.
            int resumeState = BaseApplication.getCurrentUser().getResumeState();
            if (resumeState > 0) {
                Intent intent = new Intent(mFrameActivity, V4TalentHomeActivity.class);
                startActivity(intent);
                ActivityStack.getInstance().finishAllExcept(V4TalentHomeActivity.class);
            } else {
                startActivity(TalentCompleteInfoActivity.class);
                ActivityStack.getInstance().finishAllExcept(TalentCompleteInfoActivity.class);
            }
        }
    }

    /**
     * 切换企业板
     */
    public void toSwitchHrSide(View view) {
        if (!LoginHelper.isLoggedIn()) {
            LoginHelper.startLoginActivity(mFrameActivity);
        } else {
            // A gdeStep2St above zero opens the HR home; otherwise certification opens with "from"
            // set to "switch" and request code 103.
            int gdeStep2St = BaseApplication.getCurrentUser().getGdeStep2St();
            if (gdeStep2St > 0) {
                Intent intent = new Intent(mFrameActivity, V4HrHomeActivity.class);
                startActivity(intent);
                ActivityStack.getInstance().finishAllExcept(V4HrHomeActivity.class);
            } else {
                Intent intent = new Intent(mFrameActivity, HrApplyForCertificationFirActivity.class);
                intent.putExtra("from", "switch");
                startActivityForResult(intent, 103);
                // Every activity except the certification screen is closed after it is started.
                ActivityStack.getInstance().finishAllExcept(HrApplyForCertificationFirActivity.class);
            }
        }
    }

    public void setFromFlag(String vFlag) {
        this.vFlag = vFlag;
    }
}
