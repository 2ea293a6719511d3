/*
 * Loads one company's details for the company screen. fetchCompany posts the company id and the
 * session to the server, then parseCompany flattens the reply into a key-to-value map ready for
 * view binding. A reply that parses is saved as raw JSON under a key built from the company id.
 * getCachedCompany reads that same key and parses the saved text again, so the loader can fall
 * back to the last good reply when the network gives nothing. Both paths return null when there is
 * nothing usable.
 */
package com.valberix.mobile.android.modules.v2postdetail.data;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bellelix.yizitv.R;
import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.model.base.BaseModel;
import com.valberix.mobile.android.aframe.model.entity.ImageOptions;
import com.valberix.mobile.android.aframe.support.HttpUtil;
import com.valberix.mobile.android.aframe.support.JsonUtils;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.UrlParams;
import com.valberix.mobile.android.aframe.widget.video.VideoInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取企业详细信息
 */
public class CompanyDataSource extends BaseModel {

	public CompanyDataSource(Context context) {
		super(context);
	}

	/**
	 * Returns null when nothing was stored for this id. Otherwise the stored raw JSON is parsed
	 * afresh, so the icons are rebuilt with the current context.
	 */
	public Map<String, Object> getCachedCompany(String entpId) {
		String localKey = getLocalKey("getData", new String[] { entpId });
		String json = getFromLocal(localKey);
		return StringUtils.isEmpty(json) ? null : parseCompany(json);
	}

	/**
	 * SkipName is sent unchanged as reqParam, and args is taken from the hosting activity's
	 * parameters. An empty reply, or one that parseCompany rejects, returns null and is not
	 * cached.
	 */
	public Map<String, Object> fetchCompany(String entpId, String SkipName) {
		String url = "https://mobile.hiring.example/mobile/mod200/entp/entpDetail.do";
		String args = getActivityParamString("args");
		// The session id is added under the key held in BaseApplication.loginAccount, not under a
		// fixed name.
		String param = UrlParams.newBuilder()
				.add(BaseApplication.loginAccount, BaseApplication.sessionId)
				.add("entpId", entpId).add("reqParam", SkipName)
				.add("args", args).toString();

		String json = HttpUtil.request(url, param);
		Map<String, Object> map = null;
		if (!StringUtils.isEmpty(json)) {
			map = parseCompany(json);
			// Only a reply that parsed is stored, so a failed fetch never replaces an earlier good
			// entry with text that cannot be read back.
			if (map != null) {
				String localKey = getLocalKey("getData", new String[] { entpId });
				storeToLocal(localKey, json);
			}
		}
		return map;
	}

	/**
	 * Returns null instead of a partial map when the content object is missing or any other
	 * JSONException occurs.
	 */
	protected Map<String, Object> parseCompany(String json) {
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			JSONObject jobj = new JSONObject(json);
			JSONObject content = jobj.getJSONObject("content");

			// Each field is read with a default, so an absent field becomes an empty string rather
			// than an error.
			JSONObject video = JsonUtils.getJSONObject(content, "video", null);
			String videoPath = JsonUtils.getString(video, "videoPath", "");
			String videoCover = JsonUtils.getString(video, "videoCover", "");

			String entId = JsonUtils.getString(content, "entId", "");
			String entName = JsonUtils.getString(content, "entName", "");
			String s_entSimpleName = JsonUtils.getString(content,
					"s_entSimpleName", "");
			String entpIsAuth = JsonUtils.getString(content, "entpIsAuth", "");
			String entpLogo = JsonUtils.getString(content, "entpLogo", "");
			String s_territory = JsonUtils
					.getString(content, "s_territory", "");
			String s_scope = JsonUtils.getString(content, "s_scope", "");
			String s_entpNature = JsonUtils.getString(content, "s_entpNature",
					"");
			String s_entpCity = JsonUtils.getString(content, "s_entpCity", "");
			String entpUrl = JsonUtils.getString(content, "entpUrl", "");
			String entpAddress = JsonUtils.getString(content, "entpAddress",
					"");
			String entpTag = JsonUtils.getString(content, "s_entpTag", "");
			// A missing intro falls back to a fixed placeholder text, so the intro view is not
			// left blank.
			String s_entIntro = JsonUtils.getString(content, "s_entIntro",
					"暂无企业背景信息!");
			String s_entpLogo = JsonUtils.getString(content, "s_entpLogo", "");
			String positionlat = JsonUtils.getString(content, "positionlat", "");
			String positionlng = JsonUtils.getString(content, "positionlng", "");
			String isAuth = JsonUtils.getString(content, "isAuth", "");
			int rating = JsonUtils.getInt(content, "rating", 0);

			// The isAuth entry holds a Drawable, not the flag. An entpIsAuth of "1" selects
			// b_my_renzheng, and any other value, including a missing one, keeps b_my_weirenzheng.
			Drawable isApproveIcon = context.getResources().getDrawable(
					R.drawable.b_my_weirenzheng);
			if ("1".equals(entpIsAuth)) {
				isApproveIcon = context.getResources().getDrawable(
						R.drawable.b_my_renzheng);
			}
			map.put("isAuth", isApproveIcon);
			VideoInfo dto = new VideoInfo(videoCover, videoPath);
			map.put("video", dto);
			map.put("videoPath", videoPath);
			map.put("positionlat", positionlat);
			map.put("positionlng", positionlng);
			map.put("entId", entId);
			map.put("entName", entName);
			// The logo is stored as ImageOptions. It carries the URL from s_entpLogo and uses the
			// "logo" image for the empty-URL, loading and error states.
			ImageOptions imd = new ImageOptions();
			imd.setEmptyUriImageId("logo");
			imd.setBeforeLoadImageId("logo");
			imd.setErrorImageId("logo");
			imd.setHttpUrl(s_entpLogo);

			map.put("entpLogo", imd);
			map.put("s_entSimpleName", s_entSimpleName);
			map.put("s_territory", s_territory);
			map.put("s_scope", s_scope);
			map.put("s_entpNature", s_entpNature);
			map.put("s_entpCity", s_entpCity);
			map.put("entpUrl", entpUrl);
			map.put("entpAddress", entpAddress);
			map.put("entpTag", entpTag);
			map.put("s_entIntro", s_entIntro);
			// rating is read as an int with 0 as the default and stored as text under goodcount.
			// For example, 4 becomes "4", and a missing rating gives "0".
			map.put("goodcount", String.valueOf(rating));
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}

		return map;
	}

}
