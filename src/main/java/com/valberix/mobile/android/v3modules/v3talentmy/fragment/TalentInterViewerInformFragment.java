package com.valberix.mobile.android.v3modules.v3talentmy.fragment;

import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.aframe.model.adapter.FragmentDataAdapter;
import com.valberix.mobile.android.v3modules.v3talentmy.adapter.InterviewInfoAdapter;

/**
 * 已收面试通知详情: the interview (post, time, place, phone, contact, remarks) and, for a video
 * interview, its post, three questions and deadline, loaded for the stored recruitId and
 * videoIviewId.
 */
public class TalentInterViewerInformFragment extends BaseFrameFragment {
    private InterviewInfoAdapter adapter;

    @Override
    protected FragmentDataAdapter getPlaneDataAdapter() {
        if (adapter == null) {
            adapter = new InterviewInfoAdapter(this);
        }
        return adapter;
    }

    @Override
    protected int getLayout() {
        return R.layout.v3_talent_interviewer_inform;
    }

    @Override
    protected void initWidget(View view) {
    }
}
