/*
 * Form for a new post. On the head fragment's option-6 click, it reads the five edit texts listed
 * in IDS, pairs each trimmed text with the key at the same index in KEYS, and returns that
 * ParamsMap as "params" with result code 200 before finishing. getPlaneDataAdapter creates one
 * PostEditForm lazily and reuses it.
 */
package com.valberix.mobile.android.modules.hpost.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.aframe.model.adapter.FragmentDataAdapter;
import com.valberix.mobile.android.aframe.support.ParamsMap;
import com.valberix.mobile.android.common.callback.DefaultToolbarClickListener;
import com.valberix.mobile.android.modules.hpost.forms.PostEditForm;

/**
 * 添加职位：保存时以结果码200返回 "params"，由职位管理页提交 editPost.do
 */
public class HrPostAddFragment extends BaseFrameFragment {
	/**
	 * KEYS and IDS are parallel arrays: index i of one goes with index i of the other, so both
	 * must keep the same length and order. For example, index 3 sends et_post_addr's text as
	 * "postWorkplace".
	 */
	private static final String[] KEYS = { "companyName", "postName", "postSalary", "postWorkplace", "postDes" };
	private static final int[] IDS = { R.id.et_entp_name, R.id.et_post_name, R.id.et_post_salary, R.id.et_post_addr,
			R.id.et_post_desc };
	private PostEditForm form;

	@Override
	protected int getLayout() {
		return R.layout.hr_post_add_layout;
	}

	@Override
	protected FragmentDataAdapter getPlaneDataAdapter() {
		if (form == null) {
			form = new PostEditForm(this);
		}
		return form;
	}

	@Override
	protected void initWidget(final View view) {
		mFrameActivity.getHeadFragment().setOnActHeadOperateListener(new DefaultToolbarClickListener() {
			@Override
			public void onOption6Click(View v) {
				ParamsMap params = new ParamsMap();
				for (int i = 0; i < KEYS.length; i++) {
					// Each view is looked up in the fragment's root at click time. If an id is
					// missing from the layout, findViewById returns null and this line throws.
					params.put(KEYS[i], ((EditText) view.findViewById(IDS[i])).getText().toString().trim());
				}
				Intent data = new Intent();
				data.putExtra("params", params);
				mFrameActivity.setResult(200, data);
				mFrameActivity.finish();
			}
		});
	}
}
