/*
 * Fetches the homepage navigation and activity lists from the portal server and turns the JSON
 * replies into maps for the caller. Each public getter builds form parameters with UrlParams,
 * including the session pair taken from BaseApplication.loginAccount and sessionId. It posts them
 * through HttpUtil.post, returns null on an empty reply, and otherwise hands the text to the
 * matching parser. Each parser checks the top-level success flag first, then walks the content
 * array, reading optional fields with an empty-string default. No state is kept between calls
 * beyond what BaseModel holds.
 */
package com.valberix.mobile.android.common.remote;

import android.content.Context;

import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.model.base.BaseModel;
import com.valberix.mobile.android.aframe.support.HttpUtil;
import com.valberix.mobile.android.aframe.support.JsonUtils;
import com.valberix.mobile.android.aframe.support.LogUtils2;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.UrlParams;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 首页数据 APP
 */
public class HomepageBpo extends BaseModel {

	public HomepageBpo(Context context) {
		super(context);
	}


	/**
	 * 获取导航列表
	 */
    public Map<String, Object> getNavList(String type) {
        String url = "https://app.portal.example/mobile/mod104/homepage/fetchNavclsList.do";
        
        // Navigation code 02 is sent to the server as 03; every other value, including null, goes
        // out unchanged.
        if ("02".equals(type)) {
            type = "03";
        }
        
        String params = UrlParams.newBuilder()
                                 .addParam(BaseApplication.loginAccount,BaseApplication.sessionId)
                                 .addParam("navclsCode", type)
                                 .toString();
        
        String content = HttpUtil.post(url, params);
        
        // An empty reply ends the call with null before any parsing, so callers must handle null
        // as well as an empty map.
        if(StringUtils.isEmpty(content)){
            return null;
        }else{
            return parseNavList(content);
        }
    }
    
    /**
     * 解析导航内容
     * @param content JSON
     * @return NAV_NO : 导航信息Map，位置KEY : IMAGE_URL
     */
    private Map<String, Object> parseNavList(String content) {
        // Starts non-null. If the success key is missing or unreadable, getBoolean throws, the
        // catch logs it, and an empty map comes back rather than null; only an explicit false
        // yields null.
        Map<String, Object> mapRet = new HashMap<String, Object>();
        try {
            JSONObject jobj = new JSONObject(content);
            Boolean _success = jobj.getBoolean("success");
            if(!_success){
                mapRet = null;
            }else{
                JSONArray jsonArray = jobj.getJSONArray("content");
                // The result mixes two kinds of entries: each navNo maps to that item's field map,
                // and navNo 1 to 7 also add a position key holding only the banner URI. For
                // example, navNo 3 gives "3" -> item map and "right_02" -> navBannerUri. A
                // repeated navNo overwrites the earlier item, and numbers outside 1 to 7 get no
                // position key.
                for(int i = 0; i < jsonArray.length(); i++){
                    Map<String, Object> mapObj = new HashMap<String, Object>();
                    JSONObject obj = jsonArray.getJSONObject(i);
                    // getString throws when id is absent, which stops the loop; items already
                    // added stay in the returned map.
                    String id = obj.getString("id");
                    String navActionUri = JsonUtils.getString(obj, "navActionUri", "");
                    String navBannerUri = JsonUtils.getString(obj, "navBannerUri", "");
                    String createTime = JsonUtils.getString(obj, "createTime", "");
                    String navFrontUri = JsonUtils.getString(obj, "navFrontUri", "");
                    String navName = JsonUtils.getString(obj, "navName", "");
                    String navNo = JsonUtils.getString(obj, "navNo", "");
                    String navType = JsonUtils.getString(obj, "navType", "");
                    String updateTime = JsonUtils.getString(obj, "updateTime", "");
                    
                    mapObj.put("id", id);
                    mapObj.put("navActionUri", navActionUri);
                    mapObj.put("navBannerUri", navBannerUri);
                    mapObj.put("createTime", createTime);
                    mapObj.put("navFrontUri", navFrontUri);
                    mapObj.put("navName", navName);
                    mapObj.put("navNo", navNo);
                    mapObj.put("navType", navType);
                    mapObj.put("updateTime", updateTime);
                    
                    // 以导航编号为KEY区分
                    mapRet.put(navNo, mapObj);
                    // 以位置左右区分
                    if ("1".equals(navNo)) {
                        mapRet.put("left_01", navBannerUri);
                    } else if ("2".equals(navNo)) {
                        mapRet.put("right_01", navBannerUri);
                    } else if ("3".equals(navNo)) {
                        mapRet.put("right_02", navBannerUri);
                    } else if ("4".equals(navNo)) {
                        mapRet.put("left_02", navBannerUri);
                    } else if ("5".equals(navNo)) {
                        mapRet.put("right_03", navBannerUri);
                    } else if ("6".equals(navNo)) {
                        mapRet.put("left_03", navBannerUri);
                    } else if ("7".equals(navNo)) {
                        mapRet.put("right_04", navBannerUri);
                    }
                }
            }
        } catch (JSONException e) {
            LogUtils2.logError(getClass().getName(), e.getMessage());
        }
        
        return mapRet;
    }

	/**
	 * 获取活动列表
	 */
    public Map<String, Object> getActivityList(String type) {
		String url = "https://app.portal.example/mobile/mod104/homepage/fetchActivityList.do";

		// The request always carries activityCode 02 together with the session pair.
		String params = UrlParams.newBuilder()
				.addParam(BaseApplication.loginAccount,BaseApplication.sessionId)
				.addParam("activityCode", "02")
				.toString();
		
		String content = HttpUtil.post(url, params);
		
		if(StringUtils.isEmpty(content)){
			return null;
		}else{
			return parseActivityList(content);
		}
	}
	
    
	/**
	 * 解析活动列表Rotation
	 * 
	 * @param jsonText JSON
	 * @return 返回Map
	 */
    public Map<String, Object> parseActivityList(String jsonText) {
		try {
			JSONObject jobj = new JSONObject(jsonText);
			Boolean _success = jobj.getBoolean("success");
			Map<String, Object> mapRet = new HashMap<String, Object>();
			// Unlike parseNavList, a false success flag and any JSON error both return null here,
			// never a partial map.
			if(!_success){
				return null;
			}else{
				JSONArray jsonArray = jobj.getJSONArray("content");
				for(int i = 0; i < jsonArray.length(); i++){
					Map<String, Object> mapObj = new HashMap<String, Object>();
					JSONObject obj = jsonArray.getJSONObject(i);
					String atyBannerUri = JsonUtils.getString(obj, "atyBannerUri", "");
					String atyOrder = JsonUtils.getString(obj, "atyOrder", "");
					String description = JsonUtils.getString(obj, "description", "");
					String pic = JsonUtils.getString(obj, "pic", "");
					String summary = JsonUtils.getString(obj, "summary", "");
					String title = JsonUtils.getString(obj, "title", "");
					String url = JsonUtils.getString(obj, "url", "");
					
					// Always true at this point, since only a successful reply reaches the loop.
					mapObj.put("success", _success);
					mapObj.put("atyBannerUri", atyBannerUri);
					mapObj.put("atyOrder", atyOrder);
					mapObj.put("description", description);
					mapObj.put("pic", pic);
					mapObj.put("summary", summary);
					mapObj.put("title", title);
					mapObj.put("url", url);
					
					// Each item is stored under its array index as a string, so three items give
					// keys 0, 1 and 2. A HashMap does not keep that order, so callers must look
					// items up by index.
					mapRet.put(i + "", mapObj);
				}
			}
			return mapRet;
		} catch (JSONException e) {
			e.printStackTrace();
			LogUtils2.logError("CommonLoadFirstPageBpo", e.getMessage());
		}
		return null;
	}
}
