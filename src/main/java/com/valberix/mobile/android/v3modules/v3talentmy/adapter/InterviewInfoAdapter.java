/*
 * Binds a single interview record from InterviewInfoModel.loadInterviewInfo to a detail form. The
 * form shows post, time, place, phone, contact, remarks, expected post, three questions and an end
 * time.
 */
package com.valberix.mobile.android.v3modules.v3talentmy.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.model.adapter.FragmentDataAdapter;
import com.valberix.mobile.android.v3modules.v3talentmy.model.InterviewInfoModel;

import java.util.Map;

public class InterviewInfoAdapter extends FragmentDataAdapter  {
	private InterviewInfoModel interviewData;
	
	public InterviewInfoAdapter(Fragment fragment) {
		super(fragment);
	}

	@Override
	protected String[] fetchViewNames() {
		// These eleven names pair by index with the eleven ids below; for example iviewContacts
		// fills text_name and remarks fills text_desc, so reordering either array mislabels
		// fields.
		return new String[]{"postName", "iviewTime", "iviewPlace", "iviewPhone", "iviewContacts",
				"remarks","postNameVideo","question1","question2","question3","s_iviewEndTime"};
	}

	@Override
	protected int[] getViewIds() {
		return new int[]{R.id.text_post, R.id.text_time, R.id.text_address, R.id.text_phone,
				R.id.text_name, R.id.text_desc,R.id.text_expect_post,R.id.text_question_one,
				R.id.text_question_two,R.id.text_question_three,R.id.text_end_time};
	}

	@Override
	protected void prepareSource(Context context) {
		// Unlike the friend adapters, the model is rebuilt on every prepareSource call rather than
		// cached.
		interviewData = new InterviewInfoModel(context);
	}

	@Override
	protected Map<String, Object> loadData() {
		return interviewData.loadInterviewInfo();
	}



}
