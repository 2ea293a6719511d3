/*
 * Loads the signed-in user's own casts page by page, including their audit status fields, for
 * display. refresh resets the shared page counter and prepends an empty entry to a non-empty first
 * page. loadMore advances the counter and undoes the step on failure. Both call loadPage with the
 * page to fetch, which posts the session pair and paging values and parses the reply into maps, or
 * returns null on any failure.
 */
package com.valberix.mobile.android.v3modules.v3common.castabout.castlist;

import android.content.Context;

import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.model.base.BaseModel;
import com.valberix.mobile.android.aframe.model.entity.ImageOptions;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.UrlParams;
import com.valberix.mobile.android.aframe.support.HttpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelfCastList extends BaseModel {
	/**
	 * One-based page counter read by refresh and loadMore and passed explicitly to loadPage.
	 */
	private int page = 1;
	private int pageSize = 10;

	public SelfCastList(Context context) {
		super(context);
	}

	public List<Map<String, Object>> refresh() {
		page = 1;
		List<Map<String, Object>> data = loadPage(page);
		// A failed or empty first page is returned as it is, so the head entry is only added when
		// there are real items.
		if (data == null || data.size() == 0) {
			return data;
		}

		// Empty placeholder entry at the head of the first page
		Map<String, Object> e = new HashMap<String, Object>();
		// Inserting at index 0 shifts every cast up one position, so a first page of 10 casts
		// comes back with 11 entries, and index 0 carries no keys.
		data.add(0, e);
		return data;
	}

	public List<Map<String, Object>> loadMore() {
		page++;
		// Later pages get no head entry; on a null result the counter returns to its previous
		// value, so the same page is requested again.
		List<Map<String, Object>> data = loadPage(page);
		if (data == null) {
			page--;
		}
		return data;
	}

	private List<Map<String, Object>> loadPage(int pageNow) {
		String url = "https://app.service.example/mobile/mod205/castView/listSelf.do";
		UrlParams.Builder params = UrlParams.newBuilder()
				.put(BaseApplication.loginAccount, BaseApplication.sessionId)
				.put("pageNow", "" + pageNow)
				.put("pagePerRow", "" + pageSize);
		String param = params.toString();
		String json = HttpUtil.post(url, param);
		if (StringUtils.isEmpty((CharSequence) json))
			return null;
		return parseList(json);
	}
	
	/**
	 * Returns null when success is false or any required key is missing or of the wrong type; item
	 * fields use optString, so missing ones become empty strings.
	 */
	private List<Map<String, Object>> parseList(String json) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		try {
			JSONObject jsonj = new JSONObject(json);
			boolean success = jsonj.getBoolean("success");
			if(!success){
				list = null;
			}else{
				JSONObject content = jsonj.getJSONObject("content");
				JSONArray listArray = content.getJSONArray("list");
				for (int i = 0; i < listArray.length(); i++) {
					JSONObject jsonObject = listArray.getJSONObject(i);
					Map<String, Object> map = new HashMap<String, Object>();
					  String castId     = jsonObject.optString("castId");
					  String userId     = jsonObject.optString("userId");
					  String userName   = jsonObject.optString("userName");
					  String headPic    = jsonObject.optString("headPic");
					  String castCover  = jsonObject.optString("castCover");
					  String vsCastCover = jsonObject.optString("vsCastCover");
					  String castTitle  = jsonObject.optString("castTitle");
					  String auditStatus   = jsonObject.optString("auditStatus");
					  String deAuditStatus    = jsonObject.optString("deAuditStatus");
					  String pubTime    = jsonObject.optString("pubTime");
					  String status    = jsonObject.optString("status");
					
					// Only vsCastCover is wrapped for image loading, using the square resource for
					// the empty, loading and error states.
					ImageOptions imageData = new ImageOptions();
					imageData.setEmptyUriImageId("square");
					imageData.setBeforeLoadImageId("square");
					imageData.setErrorImageId("square");
					imageData.setHttpUrl(vsCastCover);	
					
					map.put("castId", castId);
					map.put("userId", userId);
					map.put("userName", userName);
					map.put("headPic", headPic);
					map.put("castCover", castCover);
					map.put("vsCastCover", imageData);
					map.put("castTitle", castTitle);
					map.put("auditStatus", auditStatus);
					map.put("deAuditStatus", deAuditStatus);
					map.put("pubTime", pubTime);
					map.put("status", status);
					list.add(map);
				}				
			}
		}catch (JSONException e){
			e.printStackTrace();
			list = null;
		}
		return list;
	}
}
