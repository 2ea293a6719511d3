/*
 * Loads the talent home feed over HTTP for visitors and for logged-in users, caches the raw reply
 * locally, and turns JSON into a map from section name to row list. Each fetch method posts the
 * account, plus the session id for a logged-in user, and parses the reply with parseHome. Each
 * cached method reads the stored text back through the same parseHome, so both paths give the same
 * shape. Visitor and logged-in copies sit under different local keys, and the logged-in copy goes
 * through the user-flag store and read calls.
 */
package com.valberix.mobile.android.v2modules.v2talhome.data;

import android.content.Context;

import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.support.HttpUtil;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.UrlParams;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 人才首页数据存储类
 */
public class TalentHomeRepository extends TalentHomeParser {

	public TalentHomeRepository(Context context) {
		super(context);
	}

	/**
	 * 游客从网络拉取
	 */
	public Map<String, List<Map<String, Object>>> fetchGuestHome() {
		Map<String, List<Map<String, Object>>> map = null;
		String url = "https://app.recruit.example/mobile/mod200/home/talHomepage.do";
        // A visitor sends the account with an empty session id.
        String param = UrlParams.newBuilder().addParams(BaseApplication.loginAccount, "").toString();
        
        String json = HttpUtil.httpPost(url, param);
        // An empty response returns null and leaves the cache untouched. The raw JSON is cached
        // only after it parses, so a response with success false leaves the cached copy as it was.
        if (!StringUtils.isEmpty((CharSequence) json)) {
        	String localKey = getLocalKey("getTalentNoLoginData", null);
			map = parseHome(json);
			if (null != map) {
				storeToLocal(localKey, json);
			}
		}
        return map;
	}
	
	/**
	 * 游客从本地缓存中获取
	 */
	public Map<String, List<Map<String, Object>>> cachedGuestHome() {
		String localKey = getLocalKey("getTalentNoLoginData", null);
		String json = getFromLocal(localKey);
		return !StringUtils.isEmpty((CharSequence) json) ? parseHome(json) : null;
	}
	
	/**
	 * 登录用户从网络拉取
	 */
	public Map<String, List<Map<String, Object>>> fetchLoggedHome() {
		
		Map<String, List<Map<String, Object>>> map = null;
		String url = "https://app.recruit.example/mobile/mod200/home/talHomepage.do";
        // This follows the same flow as fetchGuestHome, but adds the session id and writes the
        // cache under the logged-in key through the user-flag store.
        String param = UrlParams.newBuilder().addParams(BaseApplication.loginAccount, 
        		BaseApplication.sessionId).toString();
        
        String json = HttpUtil.httpPost(url, param);
        if (!StringUtils.isEmpty((CharSequence) json)) {
        	String localKey = getLocalKey("getTalentLoginedData", null);
			map = parseHome(json);
			if (null != map) {
				storeToLocalWithUserFlag(localKey, json);
			}
		}
        return map;
	}
	
	/**
	 * 登录用户从本地缓存中获取
	 */
	public Map<String, List<Map<String, Object>>> cachedLoggedHome() {
		String localKey = getLocalKey("getTalentLoginedData", null);
		// Reads with the user-flag call, under the same key that fetchLoggedHome stores with.
		String json = getFromLocalWithUserFlag(localKey);
		return !StringUtils.isEmpty((CharSequence) json) ? parseHome(json) : null;
	}
	
	public Map<String, List<Map<String, Object>>> parseHome(String json) {
		
		Map<String, List<Map<String, Object>>> map = null;
		
		try {
			JSONObject jsonObject = new JSONObject(json);
			// optBoolean yields false when success is missing, so a reply without the flag counts
			// as failed.
			boolean success = jsonObject.optBoolean("success");
			if (!success) {
				return null;
			}
			
			// getJSONObject throws when content is missing or is not an object, and the catch
			// below then returns null, the same as a failed reply.
			JSONObject content = jsonObject.getJSONObject("content");
			JSONArray navCls = content.optJSONArray("navCls");
			JSONArray carls = content.optJSONArray("carls");
			JSONArray jobMarket = content.optJSONArray("jobMarket");
			
			JSONArray guessYouArray = content.optJSONArray("guessYou");
			JSONArray courseArray = content.optJSONArray("course");
			JSONArray activityArray = content.optJSONArray("activity");
			
			// An absent section array leaves its key out of the map, while a present but empty
			// array gives an empty list, so callers must handle both cases. The possible keys are
			// activity, course, guessYou, jobMarket, carls and navCls.
			map = new HashMap<String, List<Map<String, Object>>>();
			
			if (null != activityArray) {
				List<Map<String, Object>> activityList = postProcess(parseActivities(activityArray));
				map.put("activity", activityList);
			}
			if (null != courseArray) {
				List<Map<String, Object>> courseList = postProcess(parseCourses(courseArray));
				map.put("course", courseList);
			}
			if (null != guessYouArray) {
				List<Map<String, Object>> guessYouList = postProcess(parseGuessYou(guessYouArray));
				map.put("guessYou", guessYouList);
			}
			if (null != jobMarket) {
				List<Map<String, Object>> jobMarketList = postProcess(parseJobMarket(jobMarket));
				map.put("jobMarket", jobMarketList);
			}
			if (null != carls) {
				List<Map<String, Object>> carlsList = postProcess(parseCarousels(carls));
				map.put("carls", carlsList);
			}
			if (null != navCls) {
				List<Map<String, Object>> navClsList = postProcess(parseNavClasses(navCls));
				map.put("navCls", navClsList);
			}
		} catch (JSONException e) {
			// Any JSONException, including one from a bad element inside a single section,
			// discards every section already parsed and returns null.
			e.printStackTrace();
			map = null;
		}
		
		return map;
	}
	
	/**
	 * 签到并更新积分
	 */
	public Map<String, Object> addLoginPoints() {
		String url = "https://app.recruit.example/mobile/mod200/intetask/integraldetail/addLoginIngralDetail.do";
		
		String param = UrlParams.newBuilder().addParams(BaseApplication.loginAccount, BaseApplication.sessionId).toString();
		String json = HttpUtil.httpPost(url, param);
		
		// An empty reply gives null; otherwise parseResult builds the result from the reply
		// together with the fixed success and failure messages.
		return StringUtils.isEmpty((CharSequence) json) ? null : parseResult(json, "签到成功", "签到失败");
	}
	
}
