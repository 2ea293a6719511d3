/*
 * Loads one job post, together with its company, for the post detail screens. fetchPost sends the
 * post id and the SkipName activity parameter captured at construction to a path the caller
 * supplies. parsePost then turns the reply into one flat map that holds post fields, company
 * fields and ready-made icons. A reply that parses is kept as raw JSON under a key built from the
 * post id, and getCachedPost parses it again when the network gives nothing. An unsuccessful reply
 * or a parse failure gives a null map.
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

import org.json.JSONObject;

/**
 * 获取职位详细信息
 */
public class PostDetailDataSource extends BaseModel {
	/**
	 * Read once from the activity parameters when the source is built, then sent as reqParam on
	 * every fetch.
	 */
	private String skipName;

	public PostDetailDataSource(Context context) {
		super(context);
		skipName = getActivityParamString("SkipName");
	}

	/**
	 * Returns null when nothing is stored for this post. Otherwise the stored JSON goes through
	 * the same parsePost as a live reply.
	 */
	public Map<String, Object> getCachedPost(String postId) {
		String localKey = getLocalKey("getData", new String[] { postId });
		String json = getFromLocal(localKey);
		return StringUtils.isEmpty(json) ? null : parsePost(json);
	}

	/**
	 * urlStr is appended directly to the host, so it must begin with a slash, for example
	 * "/mobile/mod200/post/postDetail.do". The same cache key is used whichever path is fetched.
	 */
	public Map<String, Object> fetchPost(String postId, String urlStr) {
		// 获取连接
		String url = "https://mobile.hiring.example" + urlStr;
		String param = UrlParams.newBuilder()
				.add(BaseApplication.loginAccount, BaseApplication.sessionId)
				.add("postId", postId).add("reqParam", skipName).toString();
		String json = HttpUtil.request(url, param);
		Map<String, Object> map = null;
		if (!StringUtils.isEmpty(json)) {
			map = parsePost(json);
			// The reply is cached only after a successful parse, so a failed or unsuccessful reply
			// leaves the previous entry in place.
			if (map != null) {
				String localKey = getLocalKey("getData", new String[] { postId });
				storeToLocal(localKey, json);
			}
		}
		return map;
	}

	/**
	 * Returns null when success is false or absent, and when any exception occurs, including a
	 * missing content object. A half-filled map is never returned, because map is reset to null in
	 * both cases.
	 */
	private Map<String, Object> parsePost(String json) {
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			JSONObject jobj = new JSONObject(json);
			boolean isSuccss = jobj.optBoolean("success");
			if (isSuccss) {
				JSONObject content = jobj.optJSONObject("content");
				JSONObject videoJson = content.optJSONObject("video");

				String videoCover = JsonUtils.getString(videoJson, "videoCover","");
				String videoId = JsonUtils.getString(videoJson, "videoId", "");
				String videoPath = JsonUtils.getString(videoJson, "videoPath","");
				// The video entry is a VideoInfo built from the cover and the path. The path is
				// also stored on its own under videoPath.
				VideoInfo video = new VideoInfo(videoCover, videoPath);
				map.put("video", video);
				map.put("videoPath", videoPath);

				// nimAccid is read with no default, unlike the other fields, so a reply without it
				// throws and the whole parse returns null.
				String nimAccid = content.getString("nimAccid");
				JSONObject post = content.optJSONObject("post");
				String postName = JsonUtils.getString(post, "postName", "");
				String postId = JsonUtils.getString(post, "postId", "");
				// recruitNum defaults to "1" rather than to an empty string when the post does not
				// give it.
				String recruitNum = JsonUtils.getString(post, "recruitNum", "1");
				String positionlat = JsonUtils.getString(post, "positionlat","");
				String positionlng = JsonUtils.getString(post, "positionlng","");
				String isHot = JsonUtils.getString(post, "isHot", "");
				String postEnableStatus = JsonUtils.getString(post,
						"postEnableStatus", "");
				String isHurry = JsonUtils.getString(post, "isHurry", "");
				String postSalary = JsonUtils.getString(post, "postSalary","");
				String s_companyName = JsonUtils.getString(post,"s_companyName", "");
				String s_postCity = JsonUtils.getString(post, "s_postCity", "");
				String s_postWorktype = JsonUtils.getString(post,"s_postWorktype", "");
				String s_reqJobExp = JsonUtils.getString(post, "s_reqJobExp","");
				String s_reqAcademic = JsonUtils.getString(post,"s_reqAcademic", "");
				String postWorkplace = JsonUtils.getString(post,"postWorkplace", "");
				String s_postAllure = JsonUtils.getString(post,"s_postAllure", "");
				String isDelv = JsonUtils.getString(post,"isDelv", "");
				String s_postSalary = JsonUtils.getString(post,"s_postSalary", "");
				String s_postDes = JsonUtils.getString(post, "s_postDes","");
				// The hot and urgent icons are added only when their flag is exactly "1".
				// Otherwise the key is left out of the map entirely.
				if ("1".equals(isHot)) {
					Drawable isHotIcon = context.getResources().getDrawable(R.drawable.hot);
					map.put("isHotIcon", isHotIcon);
				}
				if ("1".equals(isHurry)) {
					Drawable isHurryIcon = context.getResources().getDrawable(R.drawable.post_state);
					map.put("isHurryIcon", isHurryIcon);
				}
				map.put("postId", postId);
				map.put("isHot", isHot);
				map.put("isHurry", isHurry);
				map.put("postName", postName);
				map.put("recruitNum", recruitNum);
				map.put("postSalary", postSalary);
				map.put("s_companyName", s_companyName);
				map.put("postEnableStatus", postEnableStatus);
				map.put("s_postCity", s_postCity);
				map.put("s_postWorktype", s_postWorktype);
				map.put("s_reqJobExp", s_reqJobExp);
				map.put("s_reqAcademic", s_reqAcademic);
				map.put("postWorkplace", postWorkplace);
				map.put("s_postSalary", s_postSalary);
				map.put("s_postAllure", s_postAllure);
				map.put("s_postDes", s_postDes);
				map.put("isDelv", isDelv);
				map.put("positionlat", positionlat);
				map.put("positionlng", positionlng);
				map.put("nimAccid", nimAccid);

				// Company fields come from the entp object. The entpNature value is stored under
				// entpStage, the key the detail view binds.
				JSONObject entp = content.optJSONObject("entp");
				String entpId = JsonUtils.getString(entp, "entpId", "");
				String entpIndustry = JsonUtils.getString(entp, "entpIndustry","");
				String entpName = JsonUtils.getString(entp, "entpName", "");
				String entpLogo = JsonUtils.getString(entp, "entpLogo", "");
				String entpScale = JsonUtils.getString(entp, "entpScale", "");
				String entpStage = JsonUtils.getString(entp, "entpNature", "");
				String rating = JsonUtils.getString(entp, "rating", "");
				String entpIsAuth = JsonUtils.getString(entp, "entpIsAuth", "");

				// An entpIsAuth of "1" picks b_my_renzheng and anything else picks
				// b_my_weirenzheng, so a successful parse always puts an isApproveIcon.
				Drawable isApproveIcon = context.getResources().getDrawable(R.drawable.b_my_weirenzheng);
				if ("1".equals(entpIsAuth)) {
					isApproveIcon = context.getResources().getDrawable(R.drawable.b_my_renzheng);
				}
				map.put("isApproveIcon", isApproveIcon);
				map.put("entpIndustry", entpIndustry);
				map.put("entpName", entpName);
				map.put("entpId", entpId);
				// The logo options follow the same pattern as the company source: the entp logo
				// URL, with the "logo" image for the empty, loading and error states.
				ImageOptions imd = new ImageOptions();
				imd.setEmptyUriImageId("logo");
				imd.setBeforeLoadImageId("logo");
				imd.setErrorImageId("logo");
				imd.setHttpUrl(entpLogo);
				map.put("entpLogo", imd);
				map.put("entpScale", entpScale);
				map.put("entpStage", entpStage);
				// rating stays a string here and is empty when absent, unlike the company source,
				// which converts a number to text.
				map.put("rating", rating);

			} else {
				map = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			map = null;
		}
		return map;
	}

}
