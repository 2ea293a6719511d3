/*
 * Base for editing screens. Both the header back icon and the back-key path go to
 * EditDiscardHelper.confirmDiscard instead of finishing directly.
 */
package com.valberix.mobile.android.v2modules.v2common.activity;

import android.view.KeyEvent;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.aframe.fragment.CommonHeadFragment;
import com.valberix.mobile.android.v2modules.v2common.utils.EditDiscardHelper;

/**
 * 带编辑的frame
 */
public abstract class EditFrameActivity extends BaseFrameActivity {
	@Override
	protected CommonHeadFragment getCommonHead() {
		// Anonymous head fragment that intercepts only the back icon; every other view id falls
		// through to the default handling.
		return new CommonHeadFragment() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.icon_back:
					EditDiscardHelper.confirmDiscard(EditFrameActivity.this);
					break;
				default:
					super.onClick(v);
					break;
				}
			}
		};
	}

	@Override
	protected void activityFinish(int keyCode, KeyEvent event) {
		// The back key is routed to the same discard confirmation as the header icon.
		EditDiscardHelper.confirmDiscard(this);
	}
}
