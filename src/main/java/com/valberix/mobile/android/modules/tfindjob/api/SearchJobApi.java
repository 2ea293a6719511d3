/*
 * Searches jobs by city and free text against a fixed endpoint, one page of ten rows at a time,
 * and turns each JSON job into a map of display fields. search restarts at page 1 and loadNextPage
 * moves a page counter kept in this object. Both call searchPage, which posts the login account,
 * session id, page number, page size, city and text, then hands a non-empty response to
 * parseJobList. Null means failure: an empty response, success not true, or a malformed body.
 */
package com.valberix.mobile.android.modules.tfindjob.api;

import android.content.Context;

import com.bellelix.yizitv.R;
import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.model.base.BaseModel;
import com.valberix.mobile.android.aframe.support.HttpUtil;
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

public class SearchJobApi extends BaseModel {

	public SearchJobApi(Context context) {
		super(context);
	}
	private int pageIndex = 1;
	private int pageSize = 10;

	public List<Map<String, Object>> search(String cityName, String queryText) {
		pageIndex = 1;
		return searchPage(1, pageSize, cityName, queryText);
	}
	
	public List<Map<String, Object>> loadNextPage(String cityName, String queryText) {
		// The counter goes up before the request and is rolled back on a null result, so a failed
		// load retries the same page next time. For example, a counter of 3 asks for page 4 and
		// returns to 3 if that page fails.
		pageIndex++;
		List<Map<String, Object>> list = searchPage(pageIndex, pageSize, cityName, queryText);
		if (list == null)
			pageIndex--;
		return list;
	}

	public List<Map<String, Object>> searchPage(int pageNow, int pageSize, String cityName, String queryText) {
		List<Map<String, Object>> list = null;

		// A null city or query text is sent as an empty string, so the parameter is never left
		// out.
		if (cityName == null) {
			cityName = "";
		}
		if (queryText == null) {
			queryText = "";
		}

		
		String param = UrlParams.newBuilder().put(BaseApplication.loginAccount, BaseApplication.sessionId).put("pageNow", pageNow).put("pagePerRow", pageSize).put("cityName", cityName).put("searchText", queryText).toString();
		String url = "https://app.recruit.example/mobile/mod104/search/postList.json";
		String jsonText = HttpUtil.post(url, param);

		if (!StringUtils.isEmpty((CharSequence) jsonText))
			list = parseJobList(jsonText);

		return list;
	}

	private List<Map<String, Object>> parseJobList(String jsonText) {
		ArrayList<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
		try {
			JSONObject jsonObject = new JSONObject(jsonText);
			boolean result = jsonObject.optBoolean("success", false);

			if (!result)
				return null;
			
			// getJSONObject and getJSONArray throw when content, list or result is absent, which
			// lands in the catch and returns null.
			JSONObject content = jsonObject.getJSONObject("content");
			LogUtils2.logError("content", content.toString());

			JSONObject list = content.getJSONObject("list");
			LogUtils2.logError("list", list.toString());

			JSONArray jsonTArray = list.getJSONArray("result");

			LogUtils2.logError("jsonArray.length", jsonTArray.length() + "");
			
			for (int i = 0; i < jsonTArray.length(); i++) {// 循环获取数组下的json对象
				LogUtils2.logError("jsonTelent", jsonTArray.getString(i));
				JSONObject o = (JSONObject) jsonTArray.get(i);
				Map<String, Object> serachJobMap = new HashMap<String, Object>();
				String headImageString = o.optString("compLogo");
				String videoImageString = o.optString("videoCover");
				
				context.getResources().getDrawable(R.drawable.person_head_photo);
				
				// Fields missing from a job are stored as empty strings through optString.
				serachJobMap.put("videoCover", videoImageString);
				serachJobMap.put("ivImage", headImageString);
				serachJobMap.put("postName", o.optString("job_name"));
				serachJobMap.put("exper", o.optString("workExperience"));
				serachJobMap.put("worktime", o.optString("natureWork"));
				serachJobMap.put("salary", o.optString("postSalary"));
				serachJobMap.put("jobId", o.optString("job_id"));

				data.add(serachJobMap);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}

		return data;
	}
}
