/*
 * Reuses the two-option UserRoleHolder selector as activity tabs, changing only the two option
 * labels it shows.
 */
package com.valberix.mobile.android.v3modules.v3tanlentmyactivity.fragment;

import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.v2modules.v2common.holder.UserRoleHolder;

public class ActivityTypeTabs extends UserRoleHolder {

	public ActivityTypeTabs(BaseFrameActivity mFrameActivity) {
		super(mFrameActivity);
	}

	@Override
	public String getOption1Text() {
		return "精英集训营";
	}

	@Override
	public String getOption2Text() {
		return "校招活动";
	}

}
