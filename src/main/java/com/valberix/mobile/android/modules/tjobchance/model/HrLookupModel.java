/*
 * Fetches, page by page, the records of HR users who viewed the current user's resume, and deletes
 * single records, both through HTTP POST. loadFirstPage and loadNextPage share currentPage as a
 * cursor: the first resets it and the second continues from it. Both go through loadPage, which
 * posts the session and paging parameters and passes any non-empty body to parseHrLookupList. Each
 * record becomes a map of display values keyed for a list view.
 */
package com.valberix.mobile.android.modules.tjobchance.model;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.bellelix.yizitv.R;
import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.model.base.BaseModel;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.UrlParams;
import com.valberix.mobile.android.aframe.support.HttpUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 被查看简历的数据模型
 * 
 */
public class HrLookupModel extends BaseModel {

	/**
	 * Next page number to request; it holds 2 after loadFirstPage and rises by one with each
	 * loadNextPage that gets a response.
	 */
	private int currentPage = 1;
	private int pageSize = 10;

	public HrLookupModel(Context context) {
		super(context);
	}

	public List<Map<String, Object>> loadFirstPage() {
		currentPage = 1;
		List<Map<String, Object>> list = loadPage(1, pageSize);
		currentPage++;
		return list;
	}

	public List<Map<String, Object>> loadNextPage() {
		List<Map<String, Object>> list = loadPage(currentPage, pageSize);
		// Null means the response body was empty, so the cursor stays put and the same page is
		// asked for again next time; an empty list still moves it on.
		if (list != null) {
			currentPage++;
		}
		return list;
	}

	/**
	 * Returns null for an empty body, otherwise a list that may be empty; the pageSize argument,
	 * not the field, sets pagePerRow.
	 */
	public List<Map<String, Object>> loadPage(int pageNow, int pageSize) {
		String param = UrlParams.newBuilder()
				.add(BaseApplication.loginAccount, BaseApplication.sessionId)
				.add("pageNow", pageNow)
				.add("pagePerRow", pageSize)
				.add("userId", BaseApplication.getCurrentUserId())
				.toString();
		String url = "https://app.recruit-portal.example/mobile/mod104/talents/getHrLookupList.do";
		String jesonText = HttpUtil.post(url, param);
		return StringUtils.isEmpty(jesonText) ? null : parseHrLookupList(jesonText);
	}

	private List<Map<String, Object>> parseHrLookupList(String jesonText) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		try {
			JSONObject jsonObject = new JSONObject(jesonText);
			// getBoolean throws when success is absent, which lands in the catch before any item
			// is added, so the result is an empty list.
			boolean success = jsonObject.getBoolean("success");
			if (success) {
				JSONObject content = jsonObject.getJSONObject("content");
				JSONObject pagelist = content.getJSONObject("pagelist");
				JSONArray jList = pagelist.getJSONArray("list");
				for (int i = 0; i < jList.length(); i++) {
					JSONObject obj = (JSONObject) jList.get(i);
					Map<String, Object> map = new HashMap<String, Object>();
					String ivImage = obj.optString("hrUserPic");
					String hrName = obj.optString("hrUserName");
					String company = obj.optString("hrEntpriseName");
					String hrUserId = obj.optString("hrUserId");
					String talUserId = obj.optString("talUserId");
					String hrEntpriseId = obj.optString("hrEntpriseId");
					String id = obj.optString("id");
					String status = "查看";
					// A missing createTime reads as 0 and formats as the epoch instant in the
					// device's default time zone.
					long time = obj.optLong("createTime");
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
					String date = sdf.format(new Date(time));
					// Readers of ivImage must handle two types: a URL String, or the bundled
					// default Drawable when the field is empty.
					if (TextUtils.isEmpty(ivImage)) {
						Drawable headpic = context.getResources().getDrawable(R.drawable.default_headpic);
						map.put("ivImage", headpic);
					} else {
						map.put("ivImage", ivImage);
					}
					map.put("hrName", hrName);
					map.put("company", company);
					map.put("date", date);
					map.put("status", status);
					map.put("hrUserId", hrUserId);
					map.put("hrEntpriseId", hrEntpriseId);
					map.put("id", id);
					list.add(map);
				}
			}
		} catch (JSONException e) {
			// Parse errors are only logged, and any maps added before the error are still
			// returned.
			e.printStackTrace();
		}
		return list;
	}

	public boolean deleteLookupTrail(String id) {
		boolean success = false;
		String param = UrlParams.newBuilder()
				.add(BaseApplication.loginAccount, BaseApplication.sessionId)
				.add("id", id)
				.toString();
		String url = "https://app.recruit-portal.example/mobile/mod104/talents/delHrLookupTrail.do";
		String jsonText = HttpUtil.post(url, param);
		if (StringUtils.isEmpty(jsonText)) {
			success = false;
		} else {
			try {
				JSONObject jobj = new JSONObject(jsonText);
				// A missing success field reads as false, so an empty, unparsable or unconfirmed
				// response all give false.
				success = jobj.optBoolean("success");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return success;
	}
}
