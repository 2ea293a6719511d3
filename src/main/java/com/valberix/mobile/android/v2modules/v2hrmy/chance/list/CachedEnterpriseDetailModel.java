/*
 * Loads the logged-in user's enterprise detail from a local cache entry or from a server request,
 * and turns the JSON into a flat key-to-object map for display. refreshDetail posts the login
 * account and session id and parses the reply with parseCompany. It caches the raw reply under the
 * "getData" key only when parsing gave a non-empty map. getCachedDetail reads that same entry back
 * and parses it the same way, while fetchShareInfo hands an enterprise id to ShareModel.
 */
package com.valberix.mobile.android.v2modules.v2hrmy.chance.list;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bellelix.yizitv.R;
import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.model.base.ShareModel;
import com.valberix.mobile.android.aframe.support.PrefsUtil;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.UrlParams;
import com.valberix.mobile.android.aframe.support.HttpUtil;
import com.valberix.mobile.android.aframe.support.JsonUtils;
import com.valberix.mobile.android.aframe.widget.video.VideoInfo;
import com.valberix.mobile.android.modules.v2postdetail.data.CompanyDataSource;
import com.valberix.mobile.android.v2modules.v2common.utils.AppConstants;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CachedEnterpriseDetailModel extends CompanyDataSource {

    public CachedEnterpriseDetailModel(Context context) {
        super(context);
    }

    /**
     * Returns null when nothing non-empty is stored under the "getData" key; otherwise the parsed
     * map, which may be empty if the cached JSON has no content object.
     */
    public Map<String, Object> getCachedDetail()  {
        String type = "getData";
        Map<String, Object> pair = null;
        String key = getLocalKey(type, null);
        String cache = getFromLocal(key);
        if(!StringUtils.isEmpty(cache)) {
            // Dispatches to the parseCompany override in this class, which returns a HashMap, so
            // the cast holds.
            Object obj = parseCompany(cache);
            pair = (Map<String, Object>) obj;
        }
        return pair;

    }
    /**
     * 刷新企业信息
     * @return
     */
    public Map<String, Object> refreshDetail() {
        Map<String, Object> pair = null;
        String urlStr = "https://app.hiring.example/mobile/mod200/entp/mngEntpDetail.do";
        String paramStr = UrlParams.newBuilder().addLogin(BaseApplication.loginAccount,
                BaseApplication.sessionId).toString();
        // A null or empty reply, as StringUtils.isEmpty judges it, leaves pair null, so callers
        // must handle null as well as an empty map.
        String resultStr = HttpUtil.request(urlStr, paramStr);
        if (!StringUtils.isEmpty(resultStr)) {
            String type = "getData";
            String key = getLocalKey(type, null);
            Object obj = parseCompany(resultStr);
            pair = (Map<String, Object>) obj;
            // Only a reply that parsed into a non-empty map is cached; a reply without a content
            // object parses to an empty map and does not overwrite the previous cached copy.
            if (!pair.isEmpty()) {
                storeToLocal(key, resultStr);
            }
        }
        return pair;

    }

    @Override
    protected  Map<String, Object> parseCompany(String comInfoJson) {
        // Created before parsing and returned even when parsing throws, so a reply that is not
        // JSON or lacks "content" yields an empty map rather than null.
        Map<String, Object> parsedInfoPair = new HashMap<String, Object>();
        try {
            JSONObject jobj = new JSONObject(comInfoJson);
            JSONObject contentObj = jobj.getJSONObject("content");
            //视频
            JSONObject videoObj = JsonUtils.getJSONObject(contentObj,"video",(JSONObject)null);
            String videoPath = JsonUtils.getString(videoObj,"videoPath","");
            String videoCoverPath = JsonUtils.getString(videoObj,"videoCover","");
            String entId = JsonUtils.getString(contentObj,"entId","");
            String entSimpleName = JsonUtils.getString(contentObj, "s_entSimpleName", "");
            String entpIsAuth = JsonUtils.getString(contentObj, "entpIsAuth", "");
            String entpLogo = JsonUtils.getString(contentObj, "entpLogo", "");
            String territory = JsonUtils.getString(contentObj, "s_territory", "");
            String scope = JsonUtils.getString(contentObj, "s_scope", "");
            String entpNature = JsonUtils.getString(contentObj, "s_entpNature", "");
            String entpCity = JsonUtils.getString(contentObj, "s_entpCity", "");
            String entpUrl = JsonUtils.getString(contentObj,"entpUrl","");
            String entpAddress = JsonUtils.getString(contentObj,"entpAddress","");
            String entpTag = JsonUtils.getString(contentObj,"s_entpTag","");
            String s_entIntro = JsonUtils.getString(contentObj,"s_entIntro","");
            String s_entpLogo = JsonUtils.getString(contentObj,"s_entpLogo","");
            String positionLat = JsonUtils.getString(contentObj,"positionlat","");
            String positionLng = JsonUtils.getString(contentObj,"positionlng","");
            String isAuth = JsonUtils.getString(contentObj,"isAuth","");

            int iGoodCount = JsonUtils.getInt(contentObj,"rating",0);
            // The unverified badge is the default; only an entpIsAuth of exactly "1" switches to
            // the verified badge, so "0", empty or any other value shows unverified.
            Drawable isAuthDrawable = context.getResources().getDrawable(R.drawable.b_my_weirenzheng);
            // 获取是否认证
            if ("1".equals(entpIsAuth)) {
                isAuthDrawable = context.getResources().getDrawable(R.drawable.b_my_renzheng);
            }
            // When the server sends no video path, the value kept in preferences under
            // recordVideoPathPrefix + keySuffix is used instead; the cover below follows the same
            // rule on its own key, so either can come from preferences independently.
            if (StringUtils.isEmpty(videoPath)){
                videoPath = PrefsUtil.getString(context,AppConstants.recordVideoPathPrefix+AppConstants.keySuffix,"");
            }
            if (StringUtils.isEmpty(videoCoverPath)){
                videoCoverPath = PrefsUtil.getString(context,AppConstants.recordImagePathPrefix+AppConstants.keySuffix,"");
            }
            parsedInfoPair.put("isAuth",isAuthDrawable);
            // Built from the values after the preference fallback, so it can point to a locally
            // stored video even when the server has none.
            VideoInfo video = new VideoInfo(videoCoverPath,videoPath);
            parsedInfoPair.put("video", video);
            parsedInfoPair.put("videoPath", videoPath);
            parsedInfoPair.put("positionlat", positionLat);
            parsedInfoPair.put("positionlng", positionLng);
            parsedInfoPair.put("entId", entId);
            // The "entpLogo" key carries the s_entpLogo field, not the entpLogo field read above.
            parsedInfoPair.put("entpLogo", s_entpLogo);
            parsedInfoPair.put("s_entSimpleName", entSimpleName);
            parsedInfoPair.put("s_territory", territory);
            parsedInfoPair.put("s_scope", scope);
            parsedInfoPair.put("s_entpNature",entpNature );
            parsedInfoPair.put("s_entpCity",entpCity );
            parsedInfoPair.put("entpUrl",entpUrl );
            parsedInfoPair.put("entpAddress",entpAddress );
            parsedInfoPair.put("entpTag",entpTag );
            parsedInfoPair.put("s_entIntro",s_entIntro );
            // rating is read as an int defaulting to 0 and stored as a string: a rating of 5
            // becomes "5", and a missing rating becomes "0".
            parsedInfoPair.put("goodcount",String.valueOf(iGoodCount));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return parsedInfoPair;
    }

    /**
     * 分享我的公司主页：按企业id获取分享信息
     */
    public Map<String, Object> fetchShareInfo(String entpId) {
        // Creates a new ShareModel on each call with this model's context and returns its result
        // for the given enterprise id unchanged.
        return new ShareModel(context).fetchShareByEntp(entpId);
    }
}
