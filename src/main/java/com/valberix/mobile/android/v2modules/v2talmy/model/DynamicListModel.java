/*
 * Loads the campus dynamic feed, either the general list filtered by a type id or the signed-in
 * user's own list, and also sends likes and deletions. Refresh and load-more calls both go through
 * the fetch methods. These post the session pair and the paging values, store the raw first-page
 * response in the local cache, and pass the JSON to parseFreshData. That method turns each item
 * into a map of strings, drawables and view-style objects ready for list binding. The cached
 * readers parse the stored page-one response the same way. Both feeds share a single pageNow
 * counter, so refresh one feed before loading more of it.
 */
package com.valberix.mobile.android.v2modules.v2talmy.model;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bellelix.yizitv.R;
import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.holder.emoji.EmojiData;
import com.valberix.mobile.android.aframe.model.base.ShareModel;
import com.valberix.mobile.android.aframe.model.entity.ImageOptions;
import com.valberix.mobile.android.aframe.support.HttpUtil;
import com.valberix.mobile.android.aframe.support.JsonUtils;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.UrlParams;
import com.valberix.mobile.android.aframe.widget.video.VideoInfo;
import com.valberix.mobile.android.v2modules.v2common.utils.TextViewStyle;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 校园-热点
 * 
 * 
 */
public class DynamicListModel extends ShareModel {

	/**
	 * Current page number, shared by the general and personal feeds. Refresh sets it to 1, and
	 * load-more moves it forward and steps it back when the request fails.
	 */
	private int pageNow = 1;
	/**
	 * Page size sent with every request; it is also part of the cache key, so the cached readers
	 * and the fetch methods must use the same value.
	 */
	private int pagePerRow = 10;

	public DynamicListModel(Context context) {
		super(context);
	}

	/**
	 * Rebuilds the general feed from the page-one response that fetchFreshData stored. The key
	 * parts must keep the same order ("1", page size, type id) as when the response was written,
	 * or the lookup misses.
	 */
	public List<Map<String, Object>> getCachedFreshData(String typeId) {
		String cachePara = getLocalKey("getFreshData",
				new String[] { "1", pagePerRow + "", typeId });
		// 读取本地缓存
		String result = getFromLocal(cachePara);
		List<Map<String, Object>> freshList = parseFreshData(result);
		return freshList;
	}

	/**
	 * Same as getCachedFreshData for the personal feed, whose key has no type id.
	 */
	public List<Map<String, Object>> getCachedMyFreshData() {
		String cachePara = getLocalKey("getMyFreshData", new String[] { "1",
				pagePerRow + "" });
		// 读取本地缓存
		String result = getFromLocal(cachePara);
		List<Map<String, Object>> freshList = parseFreshData(result);
		return freshList;
	}

	/**
	 * Starts the general feed over at page 1, which also rewrites the cached first page when the
	 * request succeeds.
	 */
	public List<Map<String, Object>> refreshFreshData(String typeId) {
		pageNow = 1;
		return fetchFreshData(pageNow, pagePerRow, typeId);
	}

	/**
	 * For example, with pageNow at 3 this requests page 4; if that returns null, pageNow goes back
	 * to 3 so the next call asks for page 4 again. A non-null empty list keeps the advance.
	 */
	public List<Map<String, Object>> loadMoreFreshData(String typeId) {
		pageNow++;
		List<Map<String, Object>> list = fetchFreshData(pageNow, pagePerRow, typeId);
		if (list == null) {
			pageNow--;
		}
		return list;
	}

	public List<Map<String, Object>> refreshMyFreshData() {
		pageNow = 1;
		return fetchMyFreshData(pageNow, pagePerRow);
	}

	public List<Map<String, Object>> loadMoreMyFreshData() {
		pageNow++;
		List<Map<String, Object>> list = fetchMyFreshData(pageNow, pagePerRow);
		if (list == null) {
			pageNow--;
		}
		return list;
	}

	/**
	 * The request body carries the pageNow and pagePerRow fields of this model, which the two
	 * callers keep in step with the arguments.
	 */
	private List<Map<String, Object>> fetchMyFreshData(int pageNow,
			int pagePerRow) {
		List<Map<String, Object>> freshList = null;
		String url = "https://app.jobsite.example/mobile/mod200/school/dynamic/myDynamicLists.do";

		UrlParams.Builder urlParams = UrlParams.newBuilder()
				.put(BaseApplication.loginAccount, BaseApplication.sessionId)
				.putInt("pagePerRow", this.pagePerRow).putInt("pageNow", this.pageNow);
		String paramsStr = urlParams.toString();

		String result = HttpUtil.post(url, paramsStr);
		// An empty response gives null, which lets loadMoreMyFreshData undo its page advance.
		if (StringUtils.isEmpty(result)) {
			return null;
		} else {
			// Only the first page is cached, so the cached reader always shows the newest page and
			// never a later one.
			if (this.pageNow == 1) {
				String cachePara = getLocalKey("getMyFreshData", new String[] {
						this.pageNow + "", this.pagePerRow + "" });

				storeToLocal(cachePara, result);
			}
			freshList = parseFreshData(result);
		}
		return freshList;
	}

	/**
	 * Unlike the personal feed, this request sends the page values passed in, plus the type id
	 * that filters the feed.
	 */
	private List<Map<String, Object>> fetchFreshData(int pageNow,
			int pagePerRow, String typeId) {
		List<Map<String, Object>> freshList = null;
		String url = "https://app.jobsite.example/mobile/mod200/school/dynamic/dynamicLists.do";
		String paramsStr = UrlParams.newBuilder()
				.put(BaseApplication.loginAccount, BaseApplication.sessionId)
				.putInt("pageNow", pageNow).put("typeId", typeId)
				.putInt("pagePerRow", pagePerRow).toString();
		String result = HttpUtil.post(url, paramsStr);
		if (StringUtils.isEmpty(result)) {
			return null;
		} else {
			// The key built here must match the one in getCachedFreshData for the same type id, or
			// the cached copy is never found.
			if (pageNow == 1) {
				String cachePara = getLocalKey("getFreshData", new String[] {
						pageNow + "", pagePerRow + "", typeId });

				storeToLocal(cachePara, result);
			}
			freshList = parseFreshData(result);
		}
		return freshList;
	}

	/**
	 * Returns null when the JSON cannot be parsed or when "success" is false or missing. A
	 * successful reply with no "list" gives an empty list.
	 */
	@SuppressWarnings("unchecked")
	private List<Map<String, Object>> parseFreshData(String jsonStr) {
		List<Map<String, Object>> freshList = null;
		try {
			JSONObject jRoot = new JSONObject(jsonStr);
			boolean success = JsonUtils.getBoolean(jRoot, "success", false);
			if (success) {
				JSONObject jContent = JsonUtils.getJSONObject(jRoot, "content", null);
				JSONArray jFreshList = JsonUtils.getJSONArray(jContent, "list", null);
				freshList = new LinkedList<Map<String, Object>>();
				for (int index = 0; jFreshList != null && index < jFreshList.length(); index++) {
					Map<String, Object> freshMap = new HashMap<String, Object>();
					JSONObject jFresh = (JSONObject) jFreshList.get(index);
					// The comment, like and share counters sit in a nested "dynamicIneract"
					// object; if that object or a field is missing, the value becomes an empty
					// string.
					JSONObject jdynamicIneract = JsonUtils.getJSONObject(jFresh, "dynamicIneract", null);
					String commSum = JsonUtils.getString(jdynamicIneract, "commSum", "");	
					String dynamicId = JsonUtils.getString(jdynamicIneract, "dynamicId","");					
					String ixid = JsonUtils.getString(jdynamicIneract, "id","");	
					String praiseSum = JsonUtils.getString(jdynamicIneract, "praiseSum","");						    
					String shareSum = JsonUtils.getString(jdynamicIneract, "shareSum","");
					JSONArray imglist = JsonUtils.getJSONArray(jFresh, "imgs", null);
					if (imglist == null) {
						imglist = new JSONArray();
					}
					// The count is one more than the number of image URLs: three images give
					// imgCount 4 and keys img0, img1 and img2.
					int imgCount = imglist.length() + 1;
					for (int j = 0; j < imglist.length(); j++) {
						String urlImg = (String) imglist.get(j);
						freshMap.put("img" + j, urlImg);
					}

					String id = JsonUtils.getString(jFresh, "id", "");
					String addr = JsonUtils.getString(jFresh, "addr", "");

					String dynamicContent = JsonUtils.getString(jFresh, "dynamicContent", "");
					String dynamicContentall = JsonUtils.getString(jFresh, "dynamicContent", "");
					String dynamicContentType = JsonUtils.getString(jFresh, "dynamicContentType", "");
					String postName = JsonUtils.getString(jFresh, "postName", "");
					String s_exhibitionTime = JsonUtils.getString(jFresh, "s_exhibitionTime", "");
					String s_publishTime = JsonUtils.getString(jFresh, "s_publishTime", "");
					String s_updateTime = JsonUtils.getString(jFresh, "s_updateTime", "");
					String s_userHeadPic = JsonUtils.getString(jFresh, "s_userHeadPic", "");
					String s_videoCover = JsonUtils.getString(jFresh, "s_videoCover", "");
					String s_videoPath = JsonUtils.getString(jFresh, "s_videoPath", "");
					String schoolName = JsonUtils.getString(jFresh, "schoolName", "");
					String typeColor = JsonUtils.getString(jFresh, "typeColor", "");
					String typeCode = JsonUtils.getString(jFresh, "typeCode","");
					String typeid = JsonUtils.getString(jFresh, "typeId","");
					String typeName = JsonUtils.getString(jFresh, "typeName","");
					String s_typeName = JsonUtils.getString(jFresh, "s_typeName","");
					String userAnonymous = JsonUtils.getString(jFresh, "userAnonymous","");
					String userId = JsonUtils.getString(jFresh, "userId","");
					String userLabels = JsonUtils.getString(jFresh, "userLabels","");
					String userName = JsonUtils.getString(jFresh, "userName","");
					String userSex = JsonUtils.getString(jFresh, "userSex","");

					freshMap.put("id", id);

					// 图片数量
					freshMap.put("imgCount", imgCount);

					// 位置
					freshMap.put("addr", addr);

					// 用户头像
					ImageOptions imd = new ImageOptions();
					// The "head" image is used before loading, for an empty URL and on load error,
					// so an avatar always shows.
					imd.setBeforeLoadImageId("head");
					imd.setEmptyUriImageId("head");
					imd.setErrorImageId("head");
					imd.setHttpUrl(s_userHeadPic);
					freshMap.put("s_userHeadPic", imd);

					// 用户名称
					freshMap.put("userName", userName);

					// 用户性别
					Drawable drawableSex = context.getResources().getDrawable(
							R.drawable.sex_man);

					// The label text gets the male background by default and switches below only
					// for the female case.
					TextViewStyle text_userLabels = new TextViewStyle();
					text_userLabels.setText(userLabels);
					text_userLabels.setBackground(context.getResources().getDrawable(
									R.drawable.bg_mark_man));

					// Only the exact value "1" picks the female icon and label background; empty
					// or any other value keeps the male ones.
					if (!StringUtils.isEmpty(userSex) && userSex.equals("1")) {
						drawableSex = context
								.getResources()
								.getDrawable(
										R.drawable.sex_woman);
						text_userLabels.setBackground(context.getResources().getDrawable(
												R.drawable.bg_mark_woman));
					}

					freshMap.put("userSex", drawableSex);

					// 用户个人标签
					freshMap.put("userLabels", text_userLabels);

					// 发表时间
					freshMap.put("s_exhibitionTime", s_exhibitionTime);

					// 职位
					freshMap.put("postName", postName);

					// 所属学校
					if (!StringUtils.isEmpty(schoolName)) {
						// For example, a school name "Nanjing" becomes "来自[Nanjing]", and a
						// missing name stays an empty string so the view shows nothing.
						schoolName = "来自[" + schoolName + "]";
					} else {
						schoolName = "";
					}
					freshMap.put("schoolName", schoolName);

					// 块主内容
					int maxlen = 200;
					// Text longer than 200 characters is cut by truncateContent, which assumes at
					// least 199 characters. The full text stays in "dynamicContentall".
					if (dynamicContent.length() > maxlen) {
						dynamicContent = truncateContent(dynamicContent);
					}
					freshMap.put("dynamicContent", dynamicContent);

					// 下方dto
					String videoCover       = s_videoCover;
					String startPic         = s_videoPath;
					// Wraps the video cover and video path from the item; both may be empty
					// strings when the item has no video.
					VideoInfo dto = new VideoInfo(videoCover, startPic);
					freshMap.put("dto", dto);
					// 类型名称
					
					freshMap.put("typeId", typeid);
					freshMap.put("typeCode", typeCode);
					freshMap.put("typeColor", typeColor);
					
			        // The type label is styled with the server-sent colour string and shown with
			        // the display name "s_typeName", not "typeName".
			        TextViewStyle text_type = new TextViewStyle();
					text_type.setText(s_typeName);
					text_type.setTextColor(typeColor);
													
					freshMap.put("typeName", s_typeName);
									
					freshMap.put("text_type", text_type);

					// 是否匿名
					freshMap.put("userAnonymous", userAnonymous);

					// 个人用户id
					freshMap.put("userId", userId);

					// 不明字段
					freshMap.put("dynamicContentType", dynamicContentType);
					
					// 评论数
					freshMap.put("commSum", commSum);
					// 点赞数
					freshMap.put("praiseSum", praiseSum);
					// 分享数
					freshMap.put("shareSum", shareSum);
					// 内容（用于处理分享）
					freshMap.put("dynamicContentall", dynamicContentall);
									
					freshList.add(freshMap);
				}
			}
		} catch (JSONException e) {
			// Any JSON error discards the whole page, not just the bad item.
			e.printStackTrace();
			return null;
		}
		return freshList;
	}
	/**
	 * 截断动态列表显示内容
	 * @param dynamicContent
	 * @return
	 */
    public String truncateContent(String dynamicContent){
		// Looks only at characters 150 to 198, the window where a cut at 195 could split an emoji
		// code written in brackets.
		String cutstring = dynamicContent.substring(150, 199 );
		// 获取全部表情符号 [ ] 之间的符号
		StringBuffer emo = new StringBuffer();
		boolean tag = false;
		int maxDefaultLen = 195;
		int beginEmo = 199;
		String emoname="";
		boolean ifContain = false;
		
        int j = 0;
        
        // Records the index of the last '[' in the window and collects characters from '[' up to
        // the next ']'. The name kept is the last one closed, or an unclosed trailing one.
        for(j=0; j<cutstring.length();j++){

			String c = cutstring.subSequence(j,j+1).toString();

			if(c.equals("["))
			{
				tag = true;
				beginEmo=j;			 
			}
			if(c.equals("]")){
				if(emo.length() > 0)
			     {
			        emoname = emo.toString();
			        emo.delete(0, emo.length());		         
		         }
				tag = false;
			}
			if(tag){
				emo.append(c);
			}
		}
		if(emo.length() > 0){
			emoname = emo.toString();
		}
		if(emoname.length() > 0){
			// Prefixes the collected name so it can be matched against the emoji name table. For
			// example, "[smile" becomes "[emo_smile".
			emoname = emoname.replace("[", "[emo_");
			 for(j = 0 ;j< EmojiData.names.length ;j++){
				 String temp = EmojiData.names[j];
				 if(temp.contains(emoname)){             
			         //找到特殊字符，然后进行特殊处理
					 ifContain = true;
					 break;
				 }
			 }
		}
		// If the name matches, the cut is placed just before its '['. For example, a '[' at window
		// index 40 keeps 190 characters plus "...". Otherwise 195 characters plus "..." are kept.
		if(ifContain)
			dynamicContent = dynamicContent.substring(0, beginEmo+150) + "...";
		else
			dynamicContent = dynamicContent.substring(0, maxDefaultLen) + "...";
		
		return dynamicContent;
	}
	/**
	 * 校园-热点点赞
	 * 
	 * @param relBusId
	 * @return
	 */
	public Map<String, Object> praiseDynamic(String relBusId) {
		// The result map holds only the "success" flag. Null means an empty response or unparsable
		// JSON.
		Map<String, Object> praiseResult = null;
		String url = "https://app.jobsite.example/mobile/mod200/school/dynamic/praiseDynamic.do";
		String params = UrlParams.newBuilder()
				.put(BaseApplication.loginAccount, BaseApplication.sessionId)
				.put("relBusId", relBusId).toString();
		String result = HttpUtil.post(url, params);
		if (StringUtils.isEmpty(result)) {
			return null;
		} else {
			praiseResult = parsePraiseResult(result);
		}
		return praiseResult;
	}

	private Map<String, Object> parsePraiseResult(String jsonStr) {
		Map<String, Object> praiseResult = null;
		try {
			JSONObject jRoot = new JSONObject(jsonStr);
			// A missing "success" field counts as false.
			boolean success = JsonUtils.getBoolean(jRoot, "success", false);
			praiseResult = new HashMap<String, Object>();
			praiseResult.put("success", success);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return praiseResult;
	}

	public Map<String, Object> deleteDynamic(String relBusId) {
		Map<String, Object> deleteResult = null;
		String url = "https://app.jobsite.example/mobile/mod200/school/dynamic/delete.do";
		String params = UrlParams.newBuilder()
				.put(BaseApplication.loginAccount, BaseApplication.sessionId)
				.put("dynamicId", relBusId).toString();
		String result = HttpUtil.post(url, params);
		if (StringUtils.isEmpty(result)) {
			return null;
		} else {
			// The success and failure messages given here are handed to the shared parseResult,
			// which builds the returned map.
			deleteResult = parseResult(result, "删除成功", "删除失败");
		}
		return deleteResult;
	}

}
