/*
 * Server calls for the HR's first registration step. getData delegates to EntpDetailModel.
 * saveEntpData posts the session pair and company fields and turns the JSON reply into a map of
 * success, msg and entpId. getImagePath asks for the splash image path for the android client.
 * Each method returns null when the reply is empty or cannot be parsed.
 */
package com.valberix.mobile.android.modules.start.model.bpo;

import android.content.Context;

import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.model.base.BaseModel;
import com.valberix.mobile.android.aframe.support.HttpUtil;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.UrlParams;
import com.valberix.mobile.android.modules.hpost.company.EntpDetailModel;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * HR 注册第一步：读取与保存企业基本信息；另提供启动页广告图地址。
 */
public class HRUserOneStepBpo extends BaseModel {

	public HRUserOneStepBpo(Context context) {
		super(context);
	}

	/** 当前 HR 的企业信息（简称、全称、邮箱、行业、城市、地址、营业执照等） */
	public Map<String, Object> getData() {
		// Returns whatever map EntpDetailModel.loadDetail gives, unchanged.
		return new EntpDetailModel(context).loadDetail();
	}

	/** 保存企业基本信息，返回 success、msg 与 entpId */
	public Map<String, Object> saveEntpData(String entSimpleName, String entName, String entpEmail, String entpCity,
			String terrDirection, String territory, String entpAddress, String positionlat, String positionlng) {
		String url = "https://app.jobsite.example/mobile/mod106/entp/editEntp.do";
		// The first pair takes both its name and its value from BaseApplication, followed by the
		// nine company fields in the order of the parameters.
		String params = UrlParams.newBuilder().add(BaseApplication.loginAccount, BaseApplication.sessionId)
				.add("entSimpleName", entSimpleName).add("entName", entName).add("entpEmail", entpEmail)
				.add("entpCity", entpCity).add("terrDirection", terrDirection).add("territory", territory)
				.add("entpAddress", entpAddress).add("positionlat", positionlat).add("positionlng", positionlng)
				.toString();
		String jsonText = HttpUtil.request(url, params);
		// An empty reply returns null instead of a map, so callers must treat null as a failed
		// request.
		if (StringUtils.isEmpty(jsonText)) {
			return null;
		}
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			JSONObject json = new JSONObject(jsonText);
			// A missing "success" counts as false.
			boolean success = json.optBoolean("success", false);
			map.put("success", success);
			// Without a "msg" in the reply, a failed save gets 保存失败 and a successful one gets an
			// empty message.
			map.put("msg", json.optString("msg", success ? "" : "保存失败"));
			JSONObject content = json.optJSONObject("content");
			// Always present in the map: the server's entpId inside "content", or an empty string
			// when the reply has no "content" object.
			map.put("entpId", content == null ? "" : content.optString("entpId"));
		} catch (Exception e) {
			// Any parse failure drops the partly filled map and returns null, the same as an empty
			// reply.
			return null;
		}
		return map;
	}

	/** 启动页广告图片地址，没有广告时为 null */
	public String getImagePath() {
		String url = "https://app.jobsite.example/mobile/mod200/const/fetchStartImage.do";
		String jsonText = HttpUtil.post(url, UrlParams.newBuilder().add("clientType", "android").toString());
		if (StringUtils.isEmpty(jsonText)) {
			return null;
		}
		try {
			JSONObject content = new JSONObject(jsonText).optJSONObject("content");
			// Null when "content" or its "imagePath" is missing, so callers test for null rather
			// than for an empty string.
			return content == null ? null : content.optString("imagePath", null);
		} catch (Exception e) {
			return null;
		}
	}
}
