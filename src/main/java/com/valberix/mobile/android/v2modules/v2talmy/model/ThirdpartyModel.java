/*
 * Fetches the list of external sites that resumes can be imported from, and keeps the last raw
 * reply in local storage. fetchThirdparty posts the session pair and stores any non-empty reply
 * under the getFreshData key before parsing it. loadCachedThirdparty parses whatever is stored
 * under that key, so a cached read reflects the last non-empty reply, even one whose success is
 * false.
 */
package com.valberix.mobile.android.v2modules.v2talmy.model;

import android.content.Context;

import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.model.base.BaseModel;
import com.valberix.mobile.android.aframe.support.HttpUtil;
import com.valberix.mobile.android.aframe.support.JsonUtils;
import com.valberix.mobile.android.aframe.support.LogUtils2;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.UrlParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 其他简历导入入口 的 mod
 */
public class ThirdpartyModel extends BaseModel {

	public ThirdpartyModel(Context context) {
		super(context);
	}

	public List<Map<String, Object>> loadCachedThirdparty() {
		// This is the same key fetchThirdparty stores under, which is what ties the two methods
		// together.
		final String localKey = getLocalKey("getFreshData", null);
		final String json = getFromLocal(localKey);
		return parseThirdparty(json);
	}
	
	/**
	 * 其他简历导入入口列表
	 */
	public List<Map<String, Object>> fetchThirdparty() {
		List<Map<String,Object>> mList = null;
		final String postParams = UrlParams.newBuilder()
				.add(BaseApplication.loginAccount, BaseApplication.sessionId)
				.toString();
		final String url = "https://app.recruit.example/mobile/mod200/resumeImport/listThirdparty.do";
		final String jsonText = HttpUtil.post(url, postParams);
		
		if (!StringUtils.isEmpty(jsonText)) {
            final String	localKey = getLocalKey("getFreshData", null);
            // The raw text is stored rather than the parsed list, so the cache is parsed again on
            // every load.
            storeToLocal(localKey, jsonText);
            mList = parseThirdparty(jsonText);
		}
		return mList;
	}
	
	
	
	/**
	 * 解析其他简历导入入口 列表数据
	 */
    private List<Map<String, Object>> parseThirdparty(String jesonText) {
		// Null for success false or malformed JSON. Otherwise there is one map per site with code,
		// entpName and logo, each defaulting to an empty string.
		List<Map<String, Object>> resume = null; 
		try {
			JSONObject jobj = new JSONObject(jesonText);
			boolean success = jobj.getBoolean("success");
			
			if (!success) {
				resume = null;
			} else {
				JSONArray jsonArray = jobj.optJSONArray("content");
				resume = new ArrayList<Map<String, Object>>();
				for (int i = 0; i < jsonArray.length(); i++) {
					Map<String, Object> map = new HashMap<String, Object>();
					JSONObject jsonObject = (JSONObject) jsonArray.get(i);
					
					String code = JsonUtils.getString(jsonObject, "code", "");
					String entpName = JsonUtils.getString(jsonObject, "entpName", "");
					String logo = JsonUtils.getString(jsonObject, "logo", "");
					map.put("code", code);
					map.put("entpName", entpName);
					map.put("logo", logo);
					resume.add(map);
				}
			}
		} catch (JSONException e) {
			LogUtils2.logException(e);
			resume = null;
		}
		return resume;
	}

}
