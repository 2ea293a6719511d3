/*
 * Loads pages of webcast search results and converts each JSON item into a display map. refresh
 * and loadMore move the shared page counter, and fetchPage posts it with the page size and session
 * pair. parseList builds the list and returns null for an unsuccessful result or malformed JSON,
 * and fetchPage returns null for an empty reply. Unlike the other cast lists, the cover handed to
 * the image loader comes from webcastCover.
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

public class SearchCastList extends BaseModel {
	/**
	 * One-based page counter; loadMore steps it back when a request fails, so the same page is
	 * retried next time.
	 */
	private int page = 1;
	private int pageSize = 10;

	public SearchCastList(Context context) {
		super(context);
	}

	public List<Map<String, Object>> refresh() {
		page = 1;
		return fetchPage();
	}

	/**
	 * Increments the page before the request and restores it on a null result: e.g. page 2 failing
	 * returns the counter to 1. pageSize is set to 10 here as well as at construction.
	 */
	public List<Map<String, Object>> loadMore() {
		page++;
		pageSize = 10;
		List<Map<String, Object>> list = fetchPage();
		if (list == null) {
			page--;
		}
		return list;
	}

	/**
	 * Sends page number and size as integers through putInt rather than as strings; the reply goes
	 * straight to parseList unless it is empty.
	 */
	private List<Map<String, Object>> fetchPage() {
		String url = "https://app.service.example/mobile/mod206/search/webcast/listCast.do";
		UrlParams.Builder params = UrlParams.newBuilder()
				.put(BaseApplication.loginAccount, BaseApplication.sessionId)
				.putInt("pageNow", page)
				.putInt("pagePerRow", pageSize);
		String param = params.toString();
		String json = HttpUtil.post(url, param);
		if (StringUtils.isEmpty((CharSequence) json))
			return null;
		return parseList(json);
	}
	
	/**
	 * Fails to null as a whole: success false, a missing content object or list array, or a
	 * non-object item either short-circuits or throws, and no partial list is returned.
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
					String userId     = jsonObject.optString("userId");
					String nimAccid     = jsonObject.optString("nimAccid");
					String userName   = jsonObject.optString("userName");
					String headPic    = jsonObject.optString("headPic");
					String expectPost  = jsonObject.optString("expectPost");
					String entpName = jsonObject.optString("entpName");
					// Only entpId uses a null fallback, so its map entry is null when the key is
					// absent, while every other missing field becomes an empty string.
					String entpId = jsonObject.optString("entpId", null);
					String webcastFlag  = jsonObject.optString("webcastFlag");
					String webcastId   = jsonObject.optString("webcastId");
					String webcastTitle    = jsonObject.optString("webcastTitle");
					String webcastCover    = jsonObject.optString("webcastCover");
					String webcastType    = jsonObject.optString("webcastType");
					String httpPullUrl  = jsonObject.optString("httpPullUrl");
					String hlsPullUrl    = jsonObject.optString("hlsPullUrl");
					String rtmpPullUrl    = jsonObject.optString("rtmpPullUrl");
					String roomid   = jsonObject.optString("roomid");
					String isHasVideo  = jsonObject.optString("isHasVideo");
					String location  = jsonObject.optString("location");
					String castLabel    = jsonObject.optString("castLabel");
					String online = jsonObject.optString("online");
					String castCover   = jsonObject.optString("castCover");
					String vsCastCover = jsonObject.optString("vsCastCover");
					String nimTid = jsonObject.optString("nimTid");
					String liveType = jsonObject.optString("liveType");
					String playbackUrl = jsonObject.optString("playbackUrl");

					// The ImageOptions wraps webcastCover, with the square resource for the empty,
					// loading and error states; castCover and vsCastCover are stored as raw
					// strings.
					ImageOptions imageData = new ImageOptions();
					imageData.setEmptyUriImageId("square");
					imageData.setBeforeLoadImageId("square");
					imageData.setErrorImageId("square");
					imageData.setHttpUrl(webcastCover);	
					
					map.put("userId", userId);
					map.put("nimAccid", nimAccid);
					map.put("userName", userName);
					map.put("headPic", headPic);
					map.put("expectPost", expectPost);
					map.put("entpName", entpName);
					map.put("entpId", entpId);
					map.put("webcastFlag", webcastFlag);
					map.put("webcastId", webcastId);
					map.put("webcastTitle", webcastTitle);
					map.put("webcastCover", imageData);
					map.put("httpPullUrl", httpPullUrl);
					map.put("hlsPullUrl", hlsPullUrl);
					map.put("rtmpPullUrl", rtmpPullUrl);
					map.put("roomid", roomid);
					map.put("isHasVideo", isHasVideo);
					map.put("location", location);
					map.put("castLabel", castLabel);
					map.put("online", online);
					map.put("castCover", castCover);
					map.put("vsCastCover", vsCastCover);
					map.put("nimTid", nimTid);
					map.put("liveType", liveType);
					map.put("playbackUrl", playbackUrl);
					// webcastType is added last but has its own key, so the order of these puts
					// does not change the map.
					map.put("webcastType", webcastType);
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
