/*
 * Starts the system image picker from a fragment, and the result comes back to that fragment's
 * onActivityResult under request code 1. The activity field is set only when the host is a
 * BaseFrameActivity.
 */
package com.valberix.mobile.android.common.widget.photo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;

import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;

public class PhotoPickHelper {
	private BaseFrameFragment fragment;
	private BaseFrameActivity activity;
	private Bitmap bitmap = null;

	public PhotoPickHelper(BaseFrameFragment fragment) {
		this.fragment = fragment;
		FragmentActivity activity = fragment.getActivity();
		if (activity instanceof BaseFrameActivity) {
			this.activity = (BaseFrameActivity) activity;
		}
	}

	public void openAlbum() {
		Intent openAlbumIntent = new Intent(Intent.ACTION_PICK);
		openAlbumIntent.setType("image/*");
		// Launched through the fragment rather than the activity, so the fragment receives the
		// result.
		fragment.startActivityForResult(openAlbumIntent, 1);
	}

}
