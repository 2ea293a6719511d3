/*
 * Requests playback data for the logged-in user by posting only the login parameters, then turns
 * the reply into a map through the inherited parseResult.
 */
package com.valberix.mobile.android.v3modules.v3common.fragment.cast.model;

import android.content.Context;

import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.model.base.ShareModel;
import com.valberix.mobile.android.aframe.support.HttpUtil;
import com.valberix.mobile.android.aframe.support.UrlParams;

import java.util.Map;

public class CastPlaybackModel extends ShareModel{

	public CastPlaybackModel(Context context) { 
		super(context);
	}
	
	/**
	 * 回放数据
	 * 
	 * @return
	 */
	public Map<String,Object> loadPlayback(){
		String url = "https://app.castservice.example/mobile/mod205/nimWebcast/playback.do";
		String param = UrlParams.newBuilder()
				.withLogin(BaseApplication.loginAccount, BaseApplication.sessionId)
				.toString();
		String resultStr = HttpUtil.post(url, param);
		// The two strings are the success and failure messages given to parseResult, and the reply
		// is passed on without the emptiness check that loadCastList makes.
		Map<String,Object> result = parseResult(resultStr, "请求成功", "请求失败");
		return result;
	}

}
