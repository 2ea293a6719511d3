/*
 * Registration calls: request a registration code and register an account. Each posts form
 * parameters through HttpUtil.post and returns null on an empty reply. Registration replies go
 * through parseLoginResult, so a successful register yields the same map shape as a login.
 */
package com.valberix.mobile.android.modules.login.api;

import android.content.Context;

import com.valberix.mobile.android.aframe.support.HttpUtil;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.UrlParams;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterModel extends LoginResponseParser {
	public RegisterModel(Context context) {
		super(context);
	}

	// 注册
	public Map<String,Object> register(String mobilePhone, String pwd, String authCode,String userType) {
		String param = UrlParams.newBuilder().put("mobilePhone", mobilePhone)
				.put("pwd", pwd).put("userType", userType)
				.put("authCode", authCode).put("userChannel",4).toString();
		String url = "https://mobile-gateway.example/mobile/mod200/user/register.do";
		String jsonText = HttpUtil.post(url, param);

		return StringUtils.isEmpty(jsonText) ? null: parseLoginResult(jsonText);
	}

	// 获取注册验证码
	public Map<String, Object> sendRegCode(String phoneNum) {
		String param = UrlParams.newBuilder().put("mobilePhone", phoneNum).toString();
		String url = "https://mobile-gateway.example/mobile/mod105/user/sendRegCode.do";
		// Posts to the same sendRegCode path that the registration screen calls with GET.
		String jsonText = HttpUtil.post(url, param);

		return StringUtils.isEmpty(jsonText) ? null: parseSendCodeResult(jsonText);
	}

	// 注册验证码结果解析
	private Map<String, Object> parseSendCodeResult(String jsonText) {
		JSONObject jsobj;
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			jsobj = new JSONObject(jsonText);
			// A missing or non-boolean success flag is read as false, producing a failure map with
			// the default message.
			boolean success = jsobj.optBoolean("success", false);
			if (success) {
				map.put("success", success);
			} else {
				String msg = jsobj.optString("msg", "获取验证码失败请重新获取!");
				map.put("success", success);
				map.put("msg", msg);
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
			// Null is returned only when the reply is not a JSON object.
			map = null;
		}
		return map;
	}
}
