/*
 * Fetches keyword suggestions for the search box: fetchSuggestions posts the session and the typed
 * text, then turns the JSON content array into maps with one suggestion key each.
 */
package com.valberix.mobile.android.v2modules.v2talsearch.model.bpo;

import android.content.Context;

import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.model.base.BaseModel;
import com.valberix.mobile.android.aframe.support.HttpUtil;
import com.valberix.mobile.android.aframe.support.JsonUtils;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.UrlParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SuggestionApi extends BaseModel{
	private int pageNumber=1;
	public SuggestionApi(Context context) {
		super(context);
	}
	
	public List<Map<String,Object>> fetchSuggestions(String searchText){
		String url="https://app.jobportal.example/mobile/mod200/postsSearch/getac.do";
		//参数拼接
		String params = UrlParams.newBuilder()
				.put(BaseApplication.loginAccount,BaseApplication.sessionId)
				.put("searchText",searchText)
				.toString();
		String result= HttpUtil.post(url,params);
		// A blank response gives null, while any response that reaches parseSuggestions gives a
		// list, possibly empty.
		if(StringUtils.isEmpty(result)){
			return null;
		}
		return parseSuggestions(result);
	}
	
	
	/**
	 * getac.do answers in one page, so there is nothing more to load.
	 */
	public List<Map<String,Object>> fetchMoreSuggestions(){
		return null;
	}

	private List<Map<String,Object>> parseSuggestions(String result) {
		List<Map<String,Object>> dataList = new ArrayList<Map<String,Object>>();
		try {
			JSONObject jobj = new JSONObject(result);
			// A missing content array gives an empty list; on malformed JSON, the entries parsed
			// so far are returned.
			JSONArray jArray=jobj.optJSONArray("content");
			for (int i = 0; jArray != null && i < jArray.length(); ++i) {
				Map<String,Object> map=new HashMap<String,Object>();
				JSONObject jsonObject = jArray.getJSONObject(i);
				// An entry without suggestion is kept with an empty text.
				String suggestion=JsonUtils.getString(jsonObject, "suggestion", "");
				map.put("suggestion", suggestion);
				dataList.add(map);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return dataList;
	}
	
	public List<Map<String,Object>> mockSuggestions(){
		List<Map<String,Object>> list= new ArrayList<Map<String,Object>>();
		// Builds 20 fixed rows under the key tv, with values from "1"+i: "10" to "19", then "110"
		// to "119".
		for (int i = 0; i < 20; i++) {
			Map<String,Object> map=new HashMap<String,Object>();
			map.put("tv", "1"+i);
			list.add(map);
		}
		return list;
	}
	
}
