/*
 * Fills one interview-notice screen from a single map: loadData takes it from InterviewInfoModel,
 * and six keys are matched in order to six text views. prepareSource must run first, because
 * loadData uses the repository it builds, and it replaces that repository on every call.
 */
package com.valberix.mobile.android.v2modules.v2talmy.view;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.model.adapter.FragmentDataAdapter;
import com.valberix.mobile.android.v2modules.v2talmy.model.InterviewInfoModel;

import java.util.Map;

/**
 * 面试通知
 */
public class InterviewNoticeModel extends FragmentDataAdapter {
  private InterviewInfoModel interviewRepo;

  public InterviewNoticeModel(Fragment hostFragment) {
    super(hostFragment);
  }

  @Override protected String[] fetchViewNames() {
    return new String[] {
            "postName", "iviewTime", "iviewPlace", "iviewPhone", "iviewContacts", "remarks"
    };
  }

  @Override protected int[] fetchViewIds() {
    return new int[] {
            R.id.text_post, R.id.text_time, R.id.text_address, R.id.text_phone, R.id.text_name,
            R.id.text_desc
    };
  }

  @Override protected void prepareSource(Context context) {
    interviewRepo = new InterviewInfoModel(context);
  }

  @Override protected Map<String, Object> loadData() {
    return interviewRepo.getInterviewInfo();
  }
}
