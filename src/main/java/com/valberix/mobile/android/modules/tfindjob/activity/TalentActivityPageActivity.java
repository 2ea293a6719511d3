/*
 * Shows an activity page whose title, link and share content all come from one ParamsMap, passed
 * as the "sMap" extra and also stored as the "map" parameter. Each getter returns null, and
 * sharing does nothing, when that extra is missing.
 */
package com.valberix.mobile.android.modules.tfindjob.activity;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import cn.sharesdk.framework.ShareSDK;

import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.ParamsMap;
import com.valberix.mobile.android.common.activity.CommonActivityPageActivity;
import com.valberix.mobile.android.v3modules.v3common.commonview.cast.SharePopup;

public class TalentActivityPageActivity extends CommonActivityPageActivity {
	private ParamsMap map;

	@Override
	protected void initData(Intent intent) {
		map = (ParamsMap) intent.getSerializableExtra("sMap");
		storeParam("map", map);
	}

	@Override
	protected String getHeadTitle() {
		return map != null ? (String) map.get("title") : null;
	}

	@Override
	protected void actShare(View v) {
		// Reads url, title, description and pic from the map, then opens a SharePopup that closes
		// on an outside touch, fills it with that content and anchors it to the bottom of the
		// window with no offset.
		if (map != null) {
			ShareSDK.initSDK(this);
			String url = DataUtils.toStr(map.get("url"));
			String title = DataUtils.toStr(map.get("title"));
			String description = DataUtils.toStr(map.get("description"));
			String imageUrl = DataUtils.toStr(map.get("pic"));
			SharePopup sp = new SharePopup(this);
			sp.setOutsideTouchable(true);
			sp.show();
			sp.setShareContent(url, title, description, imageUrl);
			sp.showAtWindow(Gravity.BOTTOM, 0, 0);
		}
	}

	@Override
	public String getUrl() {
		return map != null ? (String)map.get("url") : null;
	}
}
