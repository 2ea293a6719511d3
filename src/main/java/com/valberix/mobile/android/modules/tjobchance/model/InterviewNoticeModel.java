/*
 * Loads the current user's interview notices page by page through HTTP POST and turns each into
 * one display map. loadFirstPage resets the shared currentPage cursor, and loadNextPage continues
 * from it. Both call loadPage, which returns null on an empty body and otherwise hands the text to
 * parseInterviewNotices. Each server entry pairs a position and chance record with optional
 * interview details, and the two are merged into a single map.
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

public class InterviewNoticeModel extends BaseModel {

	/**
	 * Next page to request; it holds 2 after loadFirstPage and advances only when loadNextPage
	 * gets a response.
	 */
	private int currentPage = 1;
	private int pageSize = 10;

	public InterviewNoticeModel(Context context) {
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
		// Null means an empty response body, so the cursor is kept and the page is retried on the
		// next call.
		if (list != null) {
			currentPage++;
		}
		return list;
	}

	public List<Map<String, Object>> loadPage(int pageNow, int pageSize) {
		String param = UrlParams.newBuilder()
				.add(BaseApplication.loginAccount, BaseApplication.sessionId)
				.add("pageNow", pageNow)
				.add("pagePerRow", pageSize)
				.add("userId", BaseApplication.getCurrentUserId())
				.toString();
		String url = "https://app.recruit-portal.example/mobile/mod104/talents/getInterviewNoticeList.do";
		String jesonText = HttpUtil.post(url, param);
		return StringUtils.isEmpty(jesonText) ? null : parseInterviewNotices(jesonText);
	}

	private List<Map<String, Object>> parseInterviewNotices(String jesonText) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		try {
			JSONObject jobj = new JSONObject(jesonText);
			if (jobj.getBoolean("success")) {
				JSONObject content = jobj.getJSONObject("content");
				JSONObject pageList = content.getJSONObject("pagelist");
				JSONArray jsonArray = pageList.getJSONArray("list");
				for (int i = 0; i < jsonArray.length(); i++) {
					// Every element of list is itself a JSON array: index 0 holds the position and
					// chance data, index 1 the interview details.
					JSONArray jArray = (JSONArray) jsonArray.get(i);
					JSONObject obj = (JSONObject) jArray.get(0);
					String postEntpLogo = obj.optString("postEntpLogo");
					String postName = obj.optString("postName");
					String company = obj.optString("postEntpName");
					String postSalary = obj.optString("postSalary");
					long createTime = obj.optLong("createTime");
					String status = obj.optString("recruitChanceStatus");
					// Only code "2" is swapped for its display text; any other status code is
					// stored as it came.
					if ("2".equals(status)) {
						status = "面试通知";
					}
					String postId = obj.optString("postId");
					String chanceId = obj.optString("id");

					obj = jArray.optJSONObject(1);
					if (obj == null) {
						obj = new JSONObject();
					}
					long iviewTime = obj.optLong("iviewTime");
					String iviewPlace = obj.optString("iviewPlace");
					String iviewContacts = obj.optString("iviewContacts");
					String iviewPhone = obj.optString("iviewPhone");
					String remarks = obj.optString("remarks");

					Map<String, Object> map = new HashMap<String, Object>();
					if (TextUtils.isEmpty(postEntpLogo)) {
						Drawable headpic = context.getResources().getDrawable(R.drawable.default_headpic);
						map.put("ivImage", headpic);
					} else {
						map.put("ivImage", postEntpLogo);
					}

					map.put("postName", postName);
					map.put("company", company);
					map.put("salary", postSalary);
					map.put("postId", postId);
					map.put("chanceId", chanceId);

					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
					String time = sdf.format(new Date(createTime));
					map.put("date", time);
					map.put("status", status);

					// The interview time uses the year, month and day character pattern while date
					// uses the dash pattern; with no details object iviewTime is 0 and shows the
					// epoch in the device's time zone.
					SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");

					map.put("iviewPlace", iviewPlace);
					map.put("iviewContacts", iviewContacts);
					map.put("iviewPhone", iviewPhone);
					map.put("remarks", remarks);
					map.put("iviewTime", sdf2.format(new Date(iviewTime)));
					list.add(map);
				}
			}
		} catch (JSONException e) {
			// Errors are only logged; maps added before the error stay in the returned list.
			e.printStackTrace();
		}
		return list;
	}
}
