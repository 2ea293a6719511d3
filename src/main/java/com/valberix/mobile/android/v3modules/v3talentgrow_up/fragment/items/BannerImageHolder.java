/*
 * Reuses the HomeAdsHolder banner for the talent growth screen. It changes only the placeholder
 * set, which becomes three copies of one default drawable.
 */
package com.valberix.mobile.android.v3modules.v3talentgrow_up.fragment.items;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.v2modules.v2hrhome.fragment.items.HomeAdsHolder;

/**
 * 人才中心--》人才成长
 */
public class BannerImageHolder extends HomeAdsHolder {

	public BannerImageHolder(BaseFrameFragment mFrameFragment) {
		super(mFrameFragment);
	}
	/**
	 * Replaces the base class's default image set, giving the indicator three identical
	 * placeholder images.
	 */
	@Override
	protected void showDefaultImages() {
		indicator.setImagesByDrawable(new Integer[]{R.drawable.defultimage_2x,R.drawable.defultimage_2x,R.drawable.defultimage_2x});
	}
}
