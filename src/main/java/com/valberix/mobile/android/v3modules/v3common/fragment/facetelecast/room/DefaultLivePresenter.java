/*
 * Room holder that adds nothing of its own: the constructor and initWidget only defer to
 * FaceTeleCastRoomHolder, so it behaves as the base room does.
 */
package com.valberix.mobile.android.v3modules.v3common.fragment.facetelecast.room;

import android.view.View;

import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;

public class DefaultLivePresenter extends FaceTeleCastRoomHolder {

	public DefaultLivePresenter(BaseFrameFragment mFrameFragment) {
		super(mFrameFragment);
	}

	@Override
	public void initWidget(View view) {
		super.initWidget(view);

	}


}
