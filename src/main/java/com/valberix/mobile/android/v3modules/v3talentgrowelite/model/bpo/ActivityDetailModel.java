/*
 * Loads one activity's detail for the current user and flattens the JSON reply into a map of
 * strings. fetchDetail posts to the server, parses the reply, and caches the raw JSON only when
 * parsing produced a map. getCachedDetail reads that JSON back under the same key. Both paths go
 * through parseDetail, which returns null when success is false or the JSON cannot be read.
 */
package com.valberix.mobile.android.v3modules.v3talentgrowelite.model.bpo;

import android.content.Context;

import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.model.base.ShareModel;
import com.valberix.mobile.android.aframe.support.HttpUtil;
import com.valberix.mobile.android.aframe.support.JsonUtils;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.UrlParams;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityDetailModel extends ShareModel{
	private String activityId;
	public ActivityDetailModel(Context context,String activityId) {
		super(context);
		this.activityId = activityId;
	}
	public Map<String,Object> getCachedDetail(){
		// The key is built from "getData" plus the activity id. It must match the key fetchDetail
		// stores under so that cached and fresh data refer to the same activity.
		String localKey = getLocalKey("getData", new String[]{activityId});
		String  json = getFromLocalWithUserFlag( localKey);
		// Parsing runs even when nothing is cached. An empty cached string fails in the JSON
		// parser and yields null.
		return   parseDetail(json);
	}
	
	
	public Map<String,Object> fetchDetail(){
		String url = "https://api.service.example/mobile/mod205/activity/activityDetail.do";
		// The login account is used as a parameter name with the session id as its value, and the
		// activity id is sent as id.
		UrlParams.Builder params = UrlParams.newBuilder()
                .put( BaseApplication.loginAccount, BaseApplication.sessionId)
                .put("id", activityId);
		String param = params.toString();
		String json = HttpUtil.post(url, param);
		String localKey = getLocalKey("getData", new String[]{activityId});
		// An empty reply skips parsing and a success=false reply parses to null. In both cases
		// nothing is written, so the previously cached copy stays in place.
		Map<String,Object> map = StringUtils.isEmpty(json)?null:parseDetail(json);
		if (map != null) {
			storeToLocalWithUserFlag(localKey, json);
		}
		
		return map;
	}
	
	private Map<String,Object> parseDetail(String json) {
		Map<String,Object> map = new HashMap<String,Object>();
		try {
			JSONObject jobj = new JSONObject(json);
			// getBoolean throws when success is missing; the catch turns that into a null result.
			boolean success = jobj.getBoolean("success");
			if (!success) {
				return null;
			} else {
				// A missing or non-object content also ends in the catch and returns null.
				JSONObject content = jobj.getJSONObject("content");
				
				
				// Absent fields get defaults: activityDesc gets a non-empty placeholder text and
				// the other fields get an empty string.
				String activityAddr = JsonUtils.getString(content,"activityAddr","");
				String activityDesc = JsonUtils.getString(content,"activityDesc","暂时没有描述");
				String activityName = JsonUtils.getString(content,"activityName","");
				String dynamicTypeId = JsonUtils.getString(content,"dynamicTypeId","");
				String dynamicTypeName = JsonUtils.getString(content,"dynamicTypeName","");
				String id = JsonUtils.getString(content,"id","");
				String partakeNum = JsonUtils.getString(content,"partakeNum","");
				String relBusId = JsonUtils.getString(content,"relBusId","");
				String relBusName = JsonUtils.getString(content,"relBusName","");
				String s_activityCover = JsonUtils.getString(content,"s_activityCover","");
				JsonUtils.getString(content,"s_city","");
				String s_endTime = JsonUtils.getString(content,"s_endTime","");
				String s_startTime = JsonUtils.getString(content,"s_startTime","");
				String typeId = JsonUtils.getString(content,"typeId","");
				String typeName = JsonUtils.getString(content,"typeName","");
				String userRegType = JsonUtils.getString(content,"userRegType","");
				
				// Keys mirror the JSON names. ActivityDetailHolder's view names depend on
				// s_activityCover, activityName and s_startTime matching exactly.
				map.put("activityAddr", activityAddr);
				map.put("activityDesc", activityDesc);
				map.put("activityName", activityName);
				map.put("dynamicTypeId", dynamicTypeId);
				map.put("dynamicTypeName", dynamicTypeName);
				map.put("id", id);
				map.put("partakeNum", partakeNum);
				map.put("relBusId", relBusId);
				map.put("relBusName", relBusName);
				map.put("s_activityCover", s_activityCover);
				map.put("s_endTime", s_endTime);
				map.put("s_startTime", s_startTime);
				map.put("typeId", typeId);
				map.put("typeName", typeName);
				map.put("userRegType", userRegType);
				
				
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return map;
	}
}
