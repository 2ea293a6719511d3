/*
 * Shows an activity page whose title, address and share content all come from one ParamsMap passed
 * in the launching Intent under "sMap". initData keeps that map in a field and also stores it
 * under "map" for the base class. getHeadTitle, getUrl and actShare each read the same field, so
 * initData must run first. When the extra was absent they return null or do nothing.
 */
package com.valberix.mobile.android.modules.hfindtalent.activity;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import cn.sharesdk.framework.ShareSDK;

import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.ParamsMap;
import com.valberix.mobile.android.common.activity.CommonActivityPageActivity;
import com.valberix.mobile.android.v3modules.v3common.commonview.cast.SharePopup;

public class HrActivityPageActivity extends CommonActivityPageActivity{
	private ParamsMap map;
	@Override
	protected void initData(Intent intent) {
		map = (ParamsMap) intent.getSerializableExtra("sMap");
		storeParam("map", map);
	}

	@Override
	protected String getHeadTitle() {
		if(map !=null){
			return  DataUtils.toStr(map.get("title"));
		}
		return null;
	}

	@Override
	protected void actShare(View share) {
		// The url, title, summary and pic entries are cast straight to String. The popup is shown,
		// then given its content, and then anchored to the bottom of the window, in that order.
		if(map !=null){
			ShareSDK.initSDK(this);
			String url = (String) map.get("url");
			String title = (String) map.get("title");
			String description = (String) map.get("summary");
			String imgUrl = (String)  map.get("pic");
			SharePopup popup = new SharePopup(this);
			popup.setOutsideTouchable(true);
			popup.show();
			popup.setShareContent(url, title, description, imgUrl);
			popup.showAtWindow(Gravity.BOTTOM, 0, 0);
		}
	}

	@Override
	public String getUrl() {
		if(map !=null){
			return DataUtils.toStr(map.get("url"));
		}
		return null;
	}

}
