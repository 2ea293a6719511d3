/*
 * Sends requests through two shared static HTTP clients: async-http for plain posts, and xUtils
 * for posts and downloads that carry BaseApplication.sessionId as a cookie. Post paths get a fixed
 * base prefix before HttpUtil.toServerUrl builds the final address. An error while a request is
 * being set up is logged and does not reach the handler.
 */
package com.valberix.mobile.android.aframe.support;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;
import com.bellelix.yizitv.splash.BaseApplication;

import org.apache.http.impl.cookie.BasicClientCookie;

public class HttpHelper {
	private static AsyncHttpClient asyncClient = new AsyncHttpClient();
	/**
	 * One instance serves every sendPost and download call, so the timeouts and cookie store set
	 * in either call stay on it for the next request.
	 */
	private static HttpUtils httpUtils = new HttpUtils(10000);
	
	/**
	 * post
	 */
	public static void post(String resourcePath, RequestParams params,
			AsyncHttpResponseHandler responseHandler) {
		try {
			asyncClient.post(toAbsoluteUrl(resourcePath), params, responseHandler);
		} catch (Exception e) {
			LogUtils2.logException(e);
		}
	}
	
	/**
	 * sendpost
	 */
	public static void sendPost(String resoucePath,
			com.lidroid.xutils.http.RequestParams params, RequestCallBack responseHandler) {
		try {
			// A new persistent cookie store holding the current session id is built on each call,
			// so a changed id is used from the next request on.
			PersistentCookieStore myCookieStore = new PersistentCookieStore(BaseApplication.getInstance()); 
			BasicClientCookie newCookie = new BasicClientCookie("JSESSIONID",BaseApplication.sessionId); 
			newCookie.setPath("/");
			newCookie.setAttribute("SESSIONID",  BaseApplication.sessionId); 
			newCookie.setVersion(0); 
			myCookieStore.addCookie(newCookie);
			httpUtils.configCookieStore(myCookieStore);
			httpUtils.configTimeout(1000); 
			httpUtils.configSoTimeout(5000);
			httpUtils.configCurrentHttpCacheExpiry(5000); 
			httpUtils.send(HttpRequest.HttpMethod.POST, toAbsoluteUrl(resoucePath), params,
	        		responseHandler);
		} catch (Exception e) {
			LogUtils2.logException(e);
		}
	}
	/**
	 * download
	 */
	public static void download(String resoucePath,String target,
			com.lidroid.xutils.http.RequestParams params, RequestCallBack responseHandler) {
		try {
			PersistentCookieStore myCookieStore = new PersistentCookieStore(BaseApplication.getInstance()); 
			BasicClientCookie newCookie = new BasicClientCookie("JSESSIONID",BaseApplication.sessionId); 
			newCookie.setPath("/");
			newCookie.setAttribute("JSESSIONID",  BaseApplication.sessionId); 
			newCookie.setVersion(0); 
			myCookieStore.addCookie(newCookie);
			httpUtils.configTimeout(1000); 
			httpUtils.configSoTimeout(5000); 
			httpUtils.configCookieStore(myCookieStore);
			httpUtils.configCurrentHttpCacheExpiry(5000); 
			// Unlike the post methods, the path goes straight to HttpUtil.toServerUrl without the
			// fixed base prefix.
			httpUtils.download(HttpUtil.toServerUrl(resoucePath), target, true, false, responseHandler);
		} catch (Exception e) {
			LogUtils2.logException(e);
		}
	}
	
	private static String toAbsoluteUrl(String relativePath) {
		String newPath = relativePath;
		// The base is joined to relativePath by plain concatenation, so relativePath must supply
		// any separating slash before toServerUrl gets the result.
		newPath = "https://service.example" + newPath; 
		return HttpUtil.toServerUrl(newPath);
	}

}
