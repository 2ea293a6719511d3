/*
 * Sends one POST that sets androidBind to 1 for the logged-in account and session.
 */
package com.valberix.mobile.android.modules.start.model.bpo;

import android.content.Context;

import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.model.base.BaseModel;
import com.valberix.mobile.android.aframe.support.HttpUtil;
import com.valberix.mobile.android.aframe.support.UrlParams;

public class ExtraSumeBpo extends BaseModel {

	public ExtraSumeBpo(Context context) {
		super(context);
	}

	public void sendParam() {

		String param = UrlParams.newBuilder().add(BaseApplication.loginAccount, BaseApplication.sessionId)
				.add("androidBind", 1).toString();

		String url = "https://app.jobs.example/mobile/mod104/user/setupBindStatus.do";
		
		// The response is discarded, so callers cannot tell whether the request succeeded.
		HttpUtil.post(url,param);

	}

}
