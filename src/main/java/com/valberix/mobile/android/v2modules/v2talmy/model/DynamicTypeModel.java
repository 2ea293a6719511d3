/*
 * Pages through the server's list of dynamic types, ten rows per request, and turns each row into
 * a map of styled text and icon fields. currentPage is the only state: refresh resets it to 1, and
 * loadNextPage advances it. Both go through requestPage, which posts that page number and passes a
 * non-empty reply to parseDynamicTypes. Because currentPage starts at 1, calling loadNextPage on a
 * new instance requests page 2.
 */
package com.valberix.mobile.android.v2modules.v2talmy.model;

import android.content.Context;

import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.model.base.ShareModel;
import com.valberix.mobile.android.aframe.support.HttpUtil;
import com.valberix.mobile.android.aframe.support.JsonUtils;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.UrlParams;
import com.valberix.mobile.android.v2modules.v2common.utils.TextViewStyle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * my talmy 动态类型 的 mod
 */
public class DynamicTypeModel extends ShareModel {

	/**
	 * One-based page number sent as pageNow. It stays at the last page that returned a non-null
	 * result.
	 */
	private int currentPage = 1;

	/**
	 * Rows per page, sent as pagePerRow.
	 */
	private int pageSize6 = 10;
	
	public DynamicTypeModel(Context context) {
		super(context);
	}

	/**
	 * 刷新数据
	 * 
	 */
	public List<Map<String, Object>> refresh() {

		// Reset before the request, so after a failed refresh the next loadNextPage still requests
		// page 2.
		currentPage = 1;

		List<Map<String, Object>> secretarys = requestPage();

		return secretarys;
	}

	/**
	 * 加载下一页数据
	 * 
	 */
	public List<Map<String, Object>> loadNextPage() {

		// The page is advanced before the request and is restored if the request returns null.
		// For example, after refresh, two calls request pageNow=2, then pageNow=3.
		currentPage++;

		List<Map<String, Object>> secretarys = requestPage();

		if (secretarys == null) {
			currentPage--;
		}

		return secretarys;
	}

	/**
	 * 查询 动态类型 列表
	 * 
	 */
	private List<Map<String, Object>> requestPage() {
		final String url = "https://app.recruit.example/mobile/mod200/school/dynamic/dynamicTypeLists.do";
		// id, typeCode and typeName are sent empty, so the request is not narrowed by them.
		final String postParams = UrlParams.newBuilder()
				.add(BaseApplication.loginAccount, BaseApplication.sessionId)
				.add("pageNow", currentPage).add("pagePerRow", pageSize6).add("id", "")
				.add("typeCode", "").add("typeName", "")
				.toString();
		final String json = HttpUtil.post(url, postParams);
		return StringUtils.isEmpty(json) ? null : parseDynamicTypes(json);
	}

	/**
	 * 解析 动态类型 列表
	 * 
	 */
	private List<Map<String, Object>> parseDynamicTypes(String json) {

		// Stays null for a failed or malformed reply. It becomes a list, possibly empty, only when
		// success is true.
		List<Map<String, Object>> subjects = null;
		
		try {
			JSONObject jobj = new JSONObject(json);
			boolean success = JsonUtils
					.getBoolean(jobj, "success", false);
			
			if (!success) {
				subjects = null;
			} else {
				JSONObject content_jarray = JsonUtils.getJSONObject(jobj, "content", null);
				
				// The rows sit one level down, in content.list. When list is absent the loop below
				// does not run and an empty list is returned.
				JSONArray dynamic_jArray = JsonUtils.getJSONArray(content_jarray, "list", null);
				
				subjects = new ArrayList<Map<String, Object>>();
				for (int i = 0; dynamic_jArray != null && i < dynamic_jArray.length(); i++) {
					Map<String, Object> subject = new HashMap<String, Object>();
					JSONObject jSubject = (JSONObject) dynamic_jArray.get(i);
					
					String descColor = JsonUtils.getString(jSubject, "descColor", "");
					String dynamicDesc = JsonUtils.getString(jSubject, "dynamicDesc", "");
					String flagIcon = JsonUtils.getString(jSubject, "flagIcon", "");
					String id = JsonUtils.getString(jSubject, "id", "");
					String s_typeIcon = JsonUtils.getString(jSubject, "s_typeIcon", "");
					String typeCode = JsonUtils.getString(jSubject, "typeCode", "");
					String typeColor = JsonUtils.getString(jSubject, "typeColor", "");
					String typeName = JsonUtils.getString(jSubject, "typeName", "");
					String typeOrder = JsonUtils.getString(jSubject, "typeOrder", "");
					
					// The type name and the description each carry their own server-given color,
					// with the text and color held together in a TextViewStyle.
					TextViewStyle titleName = new  TextViewStyle();
					titleName.setTextColor(typeColor);
					titleName.setText(typeName);
					
					TextViewStyle titleDesc = new  TextViewStyle();
					titleDesc.setText(dynamicDesc);
					titleDesc.setTextColor(descColor);
					
					// Each entry exposes title, titleDesc, s_typeIcon, id and flagIcon.
					subject.put("title", titleName);
					subject.put("s_typeIcon", s_typeIcon);
					subject.put("id", id);
					subject.put("flagIcon", flagIcon);
					subject.put("titleDesc", titleDesc);
					
					subjects.add(subject);
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
			subjects = null;
		}

		return subjects;
	}
	
	
}
