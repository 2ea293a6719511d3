/*
 * Fetches a user's album entries page by page from the server and deletes entries by id, turning
 * the JSON replies into plain maps. pageNow is shared state: loadFirstPage resets it and each
 * successful loadNextPage advances it, so a fresh list must start with loadFirstPage. Each request
 * carries the session pair from BaseApplication and goes through HttpUtil. An empty reply yields
 * null before any parsing is tried.
 */
package com.valberix.mobile.android.modules.tmyresume.network;

import android.content.Context;

import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.model.base.BaseModel;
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

public class MirrorAlbumApi extends BaseModel {
	
	/**
	 * Number of the next page to request. It starts at 1 and only the two load methods change it.
	 */
	private int pageNow = 1;
	/**
	 * Page size sent with every list request.
	 */
	private int pagePerRow = 10;
	
	public MirrorAlbumApi(Context context) {
		super(context);
	}

	/**
	 * Always requests page 1, then moves the cursor to 2 whether or not data came back, so the
	 * following loadNextPage asks for page 2.
	 */
	public List<Map<String, Object>> loadFirstPage(String uid) {
		pageNow = 1;
		List<Map<String, Object>> data = fetchPage(pageNow, pagePerRow, uid);
		pageNow += 1;
		return data;
	}

	/**
	 * The cursor moves only on a non-null result, so after a failed reply the same page is
	 * requested again on the next call.
	 */
	public List<Map<String, Object>> loadNextPage(String uid) {
		List<Map<String, Object>> data = fetchPage(pageNow, pagePerRow, uid);
		if(data != null)
			pageNow += 1;
		return data;
	}

	// The request uses the current paging fields; the page arguments are not read.
	private List<Map<String, Object>> fetchPage(int pageIndex, int pageSize, String uid) {
		String paramString = UrlParams.newBuilder()
				.add(BaseApplication.loginAccount, BaseApplication.sessionId)
				.add("pageNow", pageNow)
				.add("pagePerRow", pagePerRow)
				.add("uid", uid)
				.toString();
		String url = "https://app.jobs.example/mobile/mod104/resume/mirrorAlbum.do";
		String result = HttpUtil.request(url, paramString);
		// Null here means no reply at all; parseList can also return null for a reply it rejects.
		return StringUtils.isEmpty(result)? null : parseList(result);
	}

	/**
	 * Returns null when success is false, when content or its list is missing, or when the JSON is
	 * malformed. An empty list array gives an empty list.
	 */
	private List<Map<String, Object>> parseList(String result) {
		try {
			JSONObject obj = new JSONObject(result);
			// getBoolean throws if the key is absent or not a boolean, which lands in the catch
			// and yields null.
			boolean success = obj.getBoolean("success");
			if(!success)
				return null;

			JSONObject con = obj.optJSONObject("content");
			
			JSONArray array = con == null ? null : con.optJSONArray("list");
			if(array == null)
				return null;

			List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
			for(int i = 0;i<array.length();i++){
				Map<String, Object> map = new HashMap<String, Object>();
				JSONObject object = (JSONObject) array.get(i);
				
				// Each of the eight fields falls back to an empty string, so every map holds all
				// eight keys.
				String addTime = object.optString("addTime","");
				String attachType = object.optString("attachType","");
				String attachUrl = object.optString("attachUrl","");
				String bussId = object.optString("bussId","");
				String id = object.optString("id","");
				String state = object.optString("state","");
				String updateTime = object.optString("updateTime","");
				String userId = object.optString("userId","");
				
				map.put("addTime", addTime);
				map.put("attachType", attachType);
				map.put("attachUrl", attachUrl);
				map.put("bussId", bussId);
				map.put("id", id);
				map.put("state", state);
				map.put("updateTime", updateTime);
				map.put("userId", userId);
				data.add(map);
			}
			return data;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return null;
	}

	/**
	 * mirrorIds is passed through as a single string; its format is up to the caller.
	 */
	public Map<String, Object> deleteMirrors(String mirrorIds) {
		String paramString = UrlParams.newBuilder()
				.add(BaseApplication.loginAccount, BaseApplication.sessionId)
				.add("mirrorIds", mirrorIds).toString();
		String url = "https://app.jobs.example/mobile/mod104/resume/delSelfMirror.do";
		String result = HttpUtil.request(url, paramString);
		return StringUtils.isEmpty(result)? null: parseDeleteResult(result);
	}

	/**
	 * A success map carries only success=true. A failure map also adds msg, using a fixed fallback
	 * text when the reply has none. Malformed JSON returns null, the same as no reply.
	 */
	private Map<String, Object> parseDeleteResult(String result) {
		Map<String, Object> data = null;
		try {
			JSONObject obj = new JSONObject(result);
			data = new HashMap<String, Object>();
			boolean success = obj.optBoolean("success", false);
			if(success){
				data.put("success", success);
			}else{
				String msg = obj.optString("msg", "删除失败!");
				data.put("success", success);
				data.put("msg", msg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			data = null;
		}
		return data;
	}

}
