/*
 * Description editor whose text box is prefilled from the host intent's "entpMeassage" extra. When
 * the head fragment reports its option-6 click, the trimmed text goes back under that same key
 * with result code 100, and then the host activity finishes.
 */
package com.valberix.mobile.android.modules.hpost.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.common.callback.DefaultToolbarClickListener;

/**
 * 公司描述：编辑后以结果码100返回 entpMeassage
 */
public class EntpDescriptionFragment extends BaseFrameFragment {
	private EditText et_entp_desc;

	@Override
	protected int getLayout() {
		return R.layout.hr_entp_description;
	}

	@Override
	protected void initWidget(View view) {
		et_entp_desc = (EditText) view.findViewById(R.id.et_entp_desc);
		// Reads the intent directly rather than the stored param. A missing extra gives null,
		// which a TextView shows as empty.
		et_entp_desc.setText(mFrameActivity.getIntent().getStringExtra("entpMeassage"));
		mFrameActivity.getHeadFragment().setOnActHeadOperateListener(new DefaultToolbarClickListener() {
			@Override
			public void onOption6Click(View v) {
				Intent data = new Intent();
				data.putExtra("entpMeassage", et_entp_desc.getText().toString().trim());
				mFrameActivity.setResult(100, data);
				mFrameActivity.finish();
			}
		});
	}
}
