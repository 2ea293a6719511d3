/*
 * Delete and save bar that forwards taps to the TalentEditable given through
 * setOnBottomClickListener. The delete button is visible only when the activity param "action" is
 * "edit".
 */
package com.valberix.mobile.android.v2modules.v2talmy.fragment;

import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.aframe.support.ViewUtil;
import com.valberix.mobile.android.modules.v2talent.edit.TalentEditable;

/**
 * Delete / save bar under the education and work experience editors; delete shows only when an
 * existing entry is edited (action "edit").
 */
public class CommonDeleteSavebottomFragment extends BaseFrameFragment {
	private TalentEditable editable;

	public void setOnBottomClickListener(TalentEditable editable) {
		this.editable = editable;
	}

	@Override
	protected int getLayout() {
		return R.layout.v2_common_delete_save_bottom;
	}

	@Override
	protected void initWidget(View view) {
		View delete = ViewUtil.findAndBindClick(view, R.id.btn_delete, this);
		ViewUtil.findAndBindClick(view, R.id.btn_save, this);
		// A missing action param also hides delete, since the comparison is called on the literal.
		delete.setVisibility("edit".equals(getParamStringActivity("action")) ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		// Until an editable is set, both buttons do nothing.
		if (editable == null) {
			return;
		}
		if (v.getId() == R.id.btn_delete) {
			editable.delete();
		} else if (v.getId() == R.id.btn_save) {
			editable.save();
		}
	}
}
