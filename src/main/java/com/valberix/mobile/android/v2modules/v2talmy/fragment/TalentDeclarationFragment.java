/*
 * Loads the stored signature text into an edit box. When the header's option-6 button is pressed,
 * the trimmed text is handed back to the caller and the screen closes.
 */
package com.valberix.mobile.android.v2modules.v2talmy.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.common.callback.DefaultToolbarClickListener;

/**
 * 求职宣言: edits the stored s_Signature; the header's 保存 returns it (s_Signature and
 * s_Signature_key) with result 103.
 */
public class TalentDeclarationFragment extends BaseFrameFragment {
	private EditText declarationView;

	@Override
	protected int getLayout() {
		return R.layout.v2_talent_declaration;
	}

	@Override
	protected void initWidget(View view) {
		declarationView = (EditText) view.findViewById(R.id.et_declaration);
		declarationView.setText(getParamStringActivity("s_Signature"));
		initEditFocus(declarationView);
		mFrameActivity.getHeadFragment().setOnActHeadOperateListener(new DefaultToolbarClickListener() {
			@Override
			public void onOption6Click(View v) {
				// The text is trimmed, so leading and trailing blanks are dropped. An empty box
				// still returns an empty string; it is not rejected.
				String text = declarationView.getText().toString().trim();
				Intent intent = new Intent();
				intent.putExtra("s_Signature", text);
				// The same text goes under both keys, so the caller gets the new value whichever
				// key it reads.
				intent.putExtra("s_Signature_key", text);
				mFrameActivity.setResult(103, intent);
				mFrameActivity.finish();
			}
		});
	}
}
