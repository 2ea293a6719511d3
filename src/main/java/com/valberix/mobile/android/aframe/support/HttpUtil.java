package com.valberix.mobile.android.aframe.support;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Synchronous HTTP: posts a form ("a=1&b=2") and returns the reply body, or null when the request
 * fails. Call it off the main thread.
 */
public class HttpUtil {
	/** System property naming the server base address (e.g. http://127.0.0.1:8089). */
	public static final String SERVER_PROPERTY = "app.server";

	private static final int CONNECT_TIMEOUT = 10000;
	private static final int READ_TIMEOUT = 20000;

	/**
	 * The one place that points requests at the server setting: with app.server set, the URL's
	 * scheme and host are replaced by it and its path and query are kept (a relative path is
	 * appended). Unset, the URL is returned as written.
	 */
	public static String toServerUrl(String url) {
		String server = System.getProperty(SERVER_PROPERTY);
		if (server == null || server.length() == 0 || url == null) {
			return url;
		}
		while (server.endsWith("/")) {
			server = server.substring(0, server.length() - 1);
		}
		try {
			return server + new URL(url).getFile();
		} catch (MalformedURLException e) {
			return server + (url.startsWith("/") ? url : "/" + url);
		}
	}

	public static String post(String url, String params) {
		return httpPost(url, params);
	}

	public static String request(String url, String params) {
		return httpPost(url, params);
	}

	public static String httpPost(String url, String params) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(toServerUrl(url)).openConnection();
			conn.setConnectTimeout(CONNECT_TIMEOUT);
			conn.setReadTimeout(READ_TIMEOUT);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write((params == null ? "" : params).getBytes("UTF-8"));
			out.close();
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				body.write(buffer, 0, n);
			}
			in.close();
			return body.toString("UTF-8");
		} catch (Exception e) {
			LogUtils2.logException(e);
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
