/*
 * Holder for the HR profile's number-tip strip. It finds the NumTip widget and registers itself as
 * the tip click listener, mapping tips 1, 2 and 4 to the resume management, post management and
 * school course screens. Opening resume management also starts a background task that calls
 * CompanyInfoModel.markResumeRead.
 */
package com.valberix.mobile.android.v2modules.v2hrmy.fragment.profile;

import android.content.Intent;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.aframe.holder.BaseHolder;
import com.valberix.mobile.android.common.fragment.task.HandlerTask;
import com.valberix.mobile.android.common.widget.numtip.NumTip;
import com.valberix.mobile.android.v2modules.v2hrmy.activity.HrPostMangeAvtivity;
import com.valberix.mobile.android.v2modules.v2hrmy.chance.list.CompanyInfoModel;
import com.valberix.mobile.android.v2modules.v2school.activity.MySchoolCourseActivity;
import com.valberix.mobile.android.v3modules.v3hrmy.activity.HrResumeManagerActivity;

public class NumTipHolder extends BaseHolder implements NumTip.OnTipClickListener {

    private NumTip numTip;

    public NumTipHolder(BaseFrameFragment mFrameFragment) {
        super(mFrameFragment);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public int getLayout() {
        return R.layout.v2_hr_me_numtip;
    }

    @Override
    public void initWidget(View view) {
        numTip = (NumTip) view.findViewById(R.id.nt_numtip);
        numTip.setNumTipClickListener(this);
    }

    /**
     * Started for result with request code 100. refreshCounts runs immediately after the launch
     * call, not when the screen returns, because startActivityForResult does not block.
     */
    @Override
    public void onTip1Clicked(View v) {

        Intent intent = new Intent(activity, HrResumeManagerActivity.class);
        activity.startActivityForResult(intent, 100);
        refreshCounts();
    }

    @Override
    public void onTip2Clicked(View v) {
        Intent intent = new Intent(activity, HrPostMangeAvtivity.class);
        // entpId comes from the hosting activity's params through getParamString and is forwarded
        // to post management.
        String entpId = activity.getParamString("entpId");
        intent.putExtra("entpId", entpId);
        activity.startActivity(intent);
    }

    @Override
    public void onTip3Clicked(View v) {

    }

    @Override
    public void onTip4Clicked(View v) {
        startActivity(MySchoolCourseActivity.class);
    }

    /**
     * doWork builds a CompanyInfoModel for the hosting activity and calls markResumeRead.
     * onMessage has no body, so nothing in the NumTip widget is updated by this task.
     */
    public void refreshCounts() {
        new HandlerTask() {

            @Override
            protected void onMessage() {

            }

            @Override
            protected void doWork() {
                CompanyInfoModel bpo = new CompanyInfoModel(activity);
                bpo.markResumeRead();

            }
        }.execute();
    }
}
