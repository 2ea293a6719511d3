/*
 * Login calls that post form parameters to the login endpoint and pass the JSON reply to
 * parseLoginResult from LoginResponseParser. Each returns null when the reply is empty.
 */
package com.valberix.mobile.android.modules.login.api;

import android.content.Context;

import com.valberix.mobile.android.aframe.support.HttpUtil;
import com.valberix.mobile.android.aframe.support.ParamsMap;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.UrlParams;
import com.valberix.mobile.android.common.launch.NimSessionManager;

import java.util.Map;

public class LoginModel extends LoginResponseParser {
	public LoginModel(Context context) {
		super(context);
	}

	public Map<String,Object> login(String loginCount, String passWd) {

		String param = UrlParams.newBuilder().put("passport", loginCount).put("pwd", passWd).toString();
		String url = "https://mobile-gateway.example/mobile/mod200/user/login.do";
		String jsonText = HttpUtil.post(url, param);

		 // Null means an empty reply; a non-empty but unparseable reply also yields null, from
		 // parseLoginResult.
		 return  StringUtils.isEmpty(jsonText)?null:parseLoginResult(jsonText);
	}

	public Map<String,Object> loginWithParams(ParamsMap params){
		// Every entry of params is copied into the form body, so the caller chooses the key names.
		String param = UrlParams.newBuilder().putAllObjects(params).toString();
		String url = "https://mobile-gateway.example/mobile/mod200/user/login.do";
		String jsonText = HttpUtil.post(url, param);

		Map<String,Object> result = null;
		if (StringUtils.isEmpty(jsonText)){
			result = null;
		} else {
			result = parseLoginResult(jsonText);
			// login2 runs whenever a non-empty reply arrives, even when success is false or
			// parsing returned null.
			NimSessionManager sessionManager = new NimSessionManager(context);
			sessionManager.login2();
		}

		return  result;
	}


}
