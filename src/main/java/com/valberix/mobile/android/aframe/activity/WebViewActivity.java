/*
 * Base for screens holding a WebViewHolder. After the usual pause or resume work, it passes the
 * same lifecycle step to the holder from the subclass, skipping it when that holder is null.
 */
package com.valberix.mobile.android.aframe.activity;

import com.valberix.mobile.android.aframe.holder.WebViewHolder;

public abstract class WebViewActivity extends BaseFrameActivity {

	@Override
	protected void onPause() {
		super.onPause();
		WebViewHolder holder = getWebViewHolder();
		if (holder != null) {
			holder.onPause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		WebViewHolder holder = getWebViewHolder();
		if (holder != null) {
			holder.onResume();
		}
	}

	protected abstract WebViewHolder getWebViewHolder();
}
