/*
 * Shows the interview notification screen with two optional blocks. It uses its own layout and
 * detail model. After the data is bound, it looks at the first row and sets each block's
 * visibility from whether a matching field is present.
 */
package com.valberix.mobile.android.v3modules.v3hrmy.fragment;

import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.model.adapter.FragmentDataAdapter;
import com.valberix.mobile.android.v2modules.v2hrmy.fragment.HrInterviewNotificationFragment;
import com.valberix.mobile.android.v3modules.v3hrmy.listmodel.InterviewDetailModel;

public class HrVideoInterviewNotificationFragment extends HrInterviewNotificationFragment{

    private View fl_video_interviewer;
    private View fl_no_video_interviewer;

    /**
     * Created on first call to getPlaneDataAdapter and reused after that, so onAfterBindPlaneDate
     * reads the same data that was bound.
     */
    private InterviewDetailModel adapter;



    @Override
    protected int getLayout() {
        return R.layout.v3_hr_video_interview_notification;
    }

    @Override
    protected void initWidget(View view) {
        super.initWidget(view);
        fl_video_interviewer = view.findViewById(R.id.fl_video_interviewer);
        fl_no_video_interviewer = view.findViewById(R.id.fl_no_video_interviewer);
    }


    @Override
    protected FragmentDataAdapter getPlaneDataAdapter() {
        if(adapter==null){
            adapter = new InterviewDetailModel(this);
        }
        return adapter;
    }


    @Override
    protected void onAfterBindPlaneDate() {
        // Only row 0 is checked. Both values come from the same adapter that getPlaneDataAdapter
        // returns.
        Object postNameVideo = getadApterData(0, "postNameVideo",getPlaneDataAdapter());
        Object postEntpName = getadApterData(0, "postEntpName",getPlaneDataAdapter());
        // A null "postNameVideo" hides the video block. The two checks are independent, so both
        // blocks can show or both can be gone.
        if(postNameVideo == null){
            fl_video_interviewer.setVisibility(View.GONE);
        }else{
            fl_video_interviewer.setVisibility(View.VISIBLE);
        }
        // The second block follows "postEntpName" in the same way.
        if(postEntpName == null){
            fl_no_video_interviewer.setVisibility(View.GONE);
        }else{
            fl_no_video_interviewer.setVisibility(View.VISIBLE);
        }
    }

}
