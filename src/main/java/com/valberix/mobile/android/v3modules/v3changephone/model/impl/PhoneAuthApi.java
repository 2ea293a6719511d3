/*
 * Wraps the account's phone and password endpoints as blocking calls that each return a plain map.
 * Every method builds form parameters that start with the session pair from BaseApplication, posts
 * them with HttpUtil.post, and copies fields out of the JSON reply. Five methods return "success"
 * and "msg", and getPassportInfo returns "userMobile" and "userEmail". Callers choose the call
 * order, for example sending an auth code before updateMobile or bindMobile, which take that code.
 */
package com.valberix.mobile.android.v3modules.v3changephone.model.impl;

import android.content.Context;

import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.model.base.BaseModel;
import com.valberix.mobile.android.aframe.support.UrlParams;
import com.valberix.mobile.android.aframe.support.HttpUtil;
import com.valberix.mobile.android.aframe.support.JsonUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneAuthApi extends BaseModel {

	public PhoneAuthApi(Context context) {
		super(context);
	}

	/**
	 * Posts the password with the session and reports whether the server accepted it.
	 */
	public Map<String, Object> verifyPassword(String passwd){
		Map<String,Object> map = new HashMap<String, Object>();
		final String url = "https://app.jobportal.example/mobile/mod205/user/verifyPasswd.do";
		// The first pair uses the value of BaseApplication.loginAccount as the parameter name and
		// sessionId as its value, so both must be set before any call.
		final String param = UrlParams.newBuilder()
				.add(BaseApplication.loginAccount, BaseApplication.sessionId)
				.add("passwd", passwd)
				.toString();
		// The result is used only after HttpUtil.post returns, so the calling thread waits for the
		// reply.
		String result = HttpUtil.post(url, param);
		
		// If the reply is not valid JSON, the exception is printed and the map comes back empty.
		// Callers should therefore treat a missing "success" key as failure.
		try {
			JSONObject jasonObject = new JSONObject(result);
			// optBoolean gives false and optString gives an empty string when a key is absent, so
			// a reply without these keys reads as an unsuccessful call with no message.
			boolean success2 = jasonObject.optBoolean("success");
			String Msg2 = jasonObject.optString("msg");
			map.put("success", success2);
			map.put("msg", Msg2);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}
	
	
	/**
	 * Asks the server to send an auth code to the given mobile for a number change.
	 */
	public Map<String, Object> sendUpdateAuthCode(String userMobile){
		Map<String,Object> map = new HashMap<String, Object>();
		final String url = "https://app.jobportal.example/mobile/mod205/user/sendUpdateAuthCode.do";
		final String param = UrlParams.newBuilder()
				.add(BaseApplication.loginAccount, BaseApplication.sessionId)
				.add("userMobile", userMobile)
				.toString();
		String result = HttpUtil.post(url, param);
		try {
			JSONObject jasonObject = new JSONObject(result);
			boolean success2 = jasonObject.optBoolean("success");
			String Msg2 = jasonObject.optString("msg");
			map.put("success", success2);
			map.put("msg", Msg2);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}
	/**
	 * Sends the new mobile together with the code from sendUpdateAuthCode and returns the same
	 * success/msg map.
	 */
	public Map<String, Object> updateMobile(String userMobile,String authCode){
		Map<String,Object> map = new HashMap<String, Object>();
		final String url = "https://app.jobportal.example/mobile/mod205/user/updateMobile.do";
		final String param = UrlParams.newBuilder()
				.add(BaseApplication.loginAccount, BaseApplication.sessionId)
				.add("userMobile", userMobile)
				.add("authCode", authCode)
				.toString();
		String result = HttpUtil.post(url, param);
		try {
			JSONObject jasonObject = new JSONObject(result);
			boolean success2 = jasonObject.optBoolean("success");
			String Msg2 = jasonObject.optString("msg");
			map.put("success", success2);
			map.put("msg", Msg2);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}
	
	
	/**
	 * Asks the server to send an auth code to the given mobile for binding a number.
	 */
	public Map<String, Object> sendBindAuthCode(String userMobile){
		Map<String,Object> map = new HashMap<String, Object>();
		final String url = "https://app.jobportal.example/mobile/mod205/user/sendBindAuthCode.do";
		final String param = UrlParams.newBuilder()
				.add(BaseApplication.loginAccount, BaseApplication.sessionId)
				.add("userMobile", userMobile)
				.toString();
		String result = HttpUtil.post(url, param);
		try {
			JSONObject jasonObject = new JSONObject(result);
			boolean success2 = jasonObject.optBoolean("success");
			String Msg2 = jasonObject.optString("msg");
			map.put("success", success2);
			map.put("msg", Msg2);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}
	
	/**
	 * Binds the mobile using the code from sendBindAuthCode, and also sends the password.
	 */
	public Map<String, Object> bindMobile(String userMobile,String authCode,String passwd){
		Map<String,Object> map = new HashMap<String, Object>();
		final String url = "https://app.jobportal.example/mobile/mod205/user/bindMobile.do";
		final String param = UrlParams.newBuilder()
				.add(BaseApplication.loginAccount, BaseApplication.sessionId)
				.add("userMobile", userMobile)
				.add("authCode", authCode)
				.add("passwd", passwd)
				.toString();
		String result = HttpUtil.post(url, param);
		try {
			JSONObject jasonObject = new JSONObject(result);
			boolean success2 = jasonObject.optBoolean("success");
			String Msg2 = jasonObject.optString("msg");
			map.put("success", success2);
			map.put("msg", Msg2);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return map;
	}
	
	/**
	 * Fetches the mobile and email currently held for the signed-in account.
	 */
	public Map<String, Object> getPassportInfo(){
		Map<String,Object> map = new HashMap<String, Object>();
		final String url = "https://app.jobportal.example/mobile/mod205/user/passportMng.do";
		final String param = UrlParams.newBuilder()
				.add(BaseApplication.loginAccount, BaseApplication.sessionId)
				.toString();
		String result = HttpUtil.post(url, param);
		try {
			
			JSONObject jasonObject = new JSONObject(result);
			// getJSONObject throws when "content" is missing or is not an object, and that case
			// returns an empty map.
			JSONObject contentObj = jasonObject.getJSONObject("content");
			// A missing field becomes an empty string, so the map holds both keys whenever
			// "content" parsed.
			String userMobile = JsonUtils.getString(contentObj, "userMobile", "");
			String userEmail = JsonUtils.getString(contentObj, "userEmail", "");
			map.put("userMobile", userMobile);
			map.put("userEmail", userEmail);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return map;
	}

}
