/*
 * Fetches the signed-in user's own published casts and turns the JSON reply into row maps.
 * loadCastList posts a first-page request and passes any non-empty reply to parseCastList.
 * parseCastList copies nine string fields from each list item into a HashMap under the same key
 * names. A null result means an empty reply, a reply whose success flag is false, or malformed
 * JSON.
 */
package com.valberix.mobile.android.v3modules.v3common.fragment.cast.model;

import android.content.Context;

import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.model.base.ShareModel;
import com.valberix.mobile.android.aframe.support.HttpUtil;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.UrlParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * 直播频道列表
 */
public class CastListModel extends ShareModel {

	public CastListModel(Context context) {
		super(context);
	}

	/**
	 * 自己发布的频道列表数据
	 * 
	 * @return
	 */
	public List<Map<String, Object>> loadCastList() {
		String url = "https://app.castservice.example/mobile/mod205/castView/listSelfPub.do";
		// Login comes from the BaseApplication statics, and paging is fixed at page 1 with 10
		// rows.
		String param = UrlParams.newBuilder()
				.withLogin(BaseApplication.loginAccount, BaseApplication.sessionId).put("pageNow", 1)
				.put("pagePerRow", 10).toString();
		String resultStr = HttpUtil.post(url, param);
		return StringUtils.isEmpty((CharSequence) resultStr) ? null
				: parseCastList(resultStr);
	}

	private List<Map<String, Object>> parseCastList(String resultStr) {
		List<Map<String, Object>> available = new ArrayList<Map<String, Object>>();
		try {
			JSONObject jsonj = new JSONObject(resultStr);
			// getBoolean throws JSONException when success is missing or not a boolean, which
			// lands in the catch and yields null.
			boolean success = jsonj.getBoolean("success");
			if (!success) {
				available = null;
			} else {
				JSONObject content = jsonj.getJSONObject("content");
				JSONArray listArray = content.getJSONArray("list");
				for (int i = 0; i < listArray.length(); i++) {
					JSONObject jsonObject = listArray.getJSONObject(i);
					Map<String, Object> map = new HashMap<String, Object>();
					// optString yields an empty string for a missing field, so every map holds all
					// nine keys even for sparse items.
					String castId = jsonObject.optString("castId");
					String userId = jsonObject.optString("userId");
					String userName = jsonObject.optString("userName");
					String headPic = jsonObject.optString("headPic");
					String castCover = jsonObject.optString("castCover");
					String vsCastCover = jsonObject.optString("vsCastCover");
					String castTitle = jsonObject.optString("castTitle");
					String auditStatus = jsonObject.optString("auditStatus");
					String pubTime = jsonObject.optString("pubTime");

					map.put("castId", castId);
					map.put("userId", userId);
					map.put("userName", userName);
					map.put("headPic", headPic);
					map.put("castCover", castCover);
					map.put("vsCastCover", vsCastCover);
					map.put("castTitle", castTitle);
					map.put("auditStatus", auditStatus);
					map.put("pubTime", pubTime);
					available.add(map);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// A parse error partway through the loop drops any rows already built, so callers get
			// null and never a partial list.
			available = null;
		}
		return available;
	}
}
