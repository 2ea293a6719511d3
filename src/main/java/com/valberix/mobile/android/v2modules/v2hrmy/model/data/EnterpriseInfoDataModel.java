/*
 * Loads and saves the HR user's own enterprise details over HTTP, sending the login account and
 * session id with each request. fetchDetail turns a successful reply into a map for the edit
 * screen. In that map most values are SelectItemData pairs, tag values become a numbered
 * ParamsMap, and a few raw strings are kept. saveDetail posts the edited fields and passes the
 * reply to parseResultDefault. Both methods return null on an empty response.
 */
package com.valberix.mobile.android.v2modules.v2hrmy.model.data;

import android.content.Context;

import com.bellelix.yizitv.R;
import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.model.base.BaseCacheModel;
import com.valberix.mobile.android.aframe.support.ParamsMap;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.UrlParams;
import com.valberix.mobile.android.aframe.support.HttpUtil;
import com.valberix.mobile.android.aframe.support.JsonUtils;
import com.valberix.mobile.android.common.widget.editText.SelectItemText;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 企业信息展示自身企业信息model层
 */
public class EnterpriseInfoDataModel extends BaseCacheModel {

    public EnterpriseInfoDataModel(Context context) {
        super(context);
    }

    /**
     * Returns null when the response is empty. Otherwise it returns the result of parseDetail,
     * which is also null when success is false or the JSON cannot be parsed.
     */
    public Map<String, Object> fetchDetail() {
        String postDataStr = UrlParams.newBuilder().addLogin(BaseApplication.loginAccount,
                BaseApplication.sessionId).toString();
        String urlStr = "https://app.hiring.example/mobile/mod200/entp/mngEntpDetail.do";
        String resultStr = HttpUtil.request(urlStr, postDataStr);
        if (!StringUtils.isEmpty(resultStr)) {
            return parseDetail(resultStr);
        } else {
            return null;
        }
    }

    private Map<String, Object> parseDetail(String str) {
        try {
            JSONObject jObject = new JSONObject(str);
            // A missing success field counts as false, so such a reply gives null.
            boolean success = jObject.optBoolean("success",false);
            if (success) {
                JSONObject contentObj = jObject.optJSONObject("content");
                Map<String, Object> infoMap = new HashMap<String, Object>();
                // Every field read here defaults to an empty string when missing, so the
                // SelectItemData entries below get empty text rather than null.
                String entId = JsonUtils.getString(contentObj, "entId", "");
                String entIntro = JsonUtils.getString(contentObj, "entIntro", "");
                String entName = JsonUtils.getString(contentObj, "entName", "");
                String entSimpleName = JsonUtils.getString(contentObj, "entSimpleName", "");
                String entpAddress = JsonUtils.getString(contentObj, "entpAddress", "");
                String entpCity = JsonUtils.getString(contentObj, "entpCity", "");
                String entpLogo = JsonUtils.getString(contentObj, "entpLogo", "");
                String entpTag = JsonUtils.getString(contentObj, "entpTag", "");
                String entpUrl = JsonUtils.getString(contentObj, "entpUrl", "");
                String gcPoslat = JsonUtils.getString(contentObj, "gcPoslat", "");
                String gcPoslng = JsonUtils.getString(contentObj, "gcPoslng", "");
                String isAuth = JsonUtils.getString(contentObj, "isAuth", "");
                String isPraised = JsonUtils.getString(contentObj, "isPraised", "");
                String positionlat = JsonUtils.getString(contentObj, "positionlat", "");
                String positionlng = JsonUtils.getString(contentObj, "positionlng", "");
                String entpNature = JsonUtils.getString(contentObj, "entpNature", "");

                String s_entIntro = JsonUtils.getString(contentObj, "s_entIntro", "");
                String s_entSimpleName = JsonUtils.getString(contentObj, "s_entSimpleName", "");
                String s_entpNature = JsonUtils.getString(contentObj, "s_entpNature", "");
                String s_entpCity = JsonUtils.getString(contentObj, "s_entpCity", "");
                String s_scope = JsonUtils.getString(contentObj, "s_scope", "");
                String s_stage = JsonUtils.getString(contentObj, "s_stage", "");
                String s_entpLogo = JsonUtils.getString(contentObj, "s_entpLogo", "");
                String s_territory = JsonUtils.getString(contentObj, "s_territory", "");
                String snip_entpTag = JsonUtils.getString(contentObj, "snip_entpTag", "");

                String scope = JsonUtils.getString(contentObj, "scope", "");
                String stage = JsonUtils.getString(contentObj, "stage", "");
                String territory = JsonUtils.getString(contentObj, "territory", "");
                String video = JsonUtils.getString(contentObj, "video", "");
                String videoCover = JsonUtils.getString(contentObj, "videoCover", "");
                String videoId = JsonUtils.getString(contentObj, "videoId", "");
                String videoPath = JsonUtils.getString(contentObj, "videoPath", "");

                String s_entpTag = JsonUtils.getString(contentObj, "s_entpTag", "");
                String contactInfo = JsonUtils.getString(contentObj, "contactInfo", "");

                // A missing e_entpTag array is treated as empty, which still leads to the trailing
                // "+" entry.
                JSONArray ar = JsonUtils.getJSONArray(contentObj, "e_entpTag", new JSONArray());
                ParamsMap pm = new ParamsMap();
                // j counts only the values actually stored, so the keys have no gaps. For example,
                // tags X, X, Y go as follows: i=0 stores "0":X and j becomes 1; i=1 is skipped;
                // i=2 stores "1":Y and j becomes 2; then "+" goes under "2".
                int j = 0;
                for (int i = 0; i < ar.length(); i++) {
                    JSONObject itemObj = (JSONObject) ar.get(i);
                    String tagVal = JsonUtils.getString(itemObj, "tagVal", "");
                    // A tag value already present in pm is skipped, so the first occurrence keeps
                    // its key.
                    if (!pm.containsValue(tagVal)) {
                        pm.put(j + "", tagVal);
                        j++;
                    }
                }
                // With no tags, pm ends up as the single entry {"0":"+"}.
                pm.put(j + "", "+");
                infoMap.put("sMap", pm);

                // entId, s_entpTag, s_entIntro, s_entpLogo and the two position fields go in as
                // plain strings, not as SelectItemData.
                infoMap.put("entId", entId);
                infoMap.put("s_entpTag", s_entpTag);
                infoMap.put("s_entIntro", s_entIntro);
                infoMap.put("s_entpLogo", s_entpLogo);
                // Where a field has an s_ or snip_ counterpart, SelectItemData takes the raw value
                // first and the counterpart second; for example, key s_entpCity pairs entpCity
                // with s_entpCity, and s_scope pairs scope with s_scope. Names without one, like
                // entName, pass the same string twice.
                infoMap.put("entSimpleName", new SelectItemText.SelectItemData(entSimpleName,entSimpleName));
                infoMap.put("positionlat", positionlat);
                infoMap.put("positionlng", positionlng);
                infoMap.put("entName", new SelectItemText.SelectItemData(entName,entName));
                infoMap.put("s_entSimpleName", new SelectItemText.SelectItemData(s_entSimpleName,s_entSimpleName));
                infoMap.put("s_entpCity", new SelectItemText.SelectItemData(entpCity,s_entpCity));
                // The logo entry is built by setImage from the s_entpLogo string and
                // R.drawable.default_logo rather than by the two-argument constructor.
                SelectItemText.SelectItemData entpLogoData = new SelectItemText.SelectItemData();
                entpLogoData.setImage(s_entpLogo, R.drawable.default_logo);
                infoMap.put("entpLogo",entpLogoData);
                infoMap.put("contactInfo", new SelectItemText.SelectItemData(contactInfo,contactInfo));
                infoMap.put("s_scope", new SelectItemText.SelectItemData(scope,s_scope));
                infoMap.put("s_entpNature", new SelectItemText.SelectItemData(entpNature,s_entpNature));
                infoMap.put("snip_entpTag", new SelectItemText.SelectItemData(entpTag,snip_entpTag));
                infoMap.put("s_territory", new SelectItemText.SelectItemData(territory,s_territory));
                infoMap.put("entpUrl", new SelectItemText.SelectItemData(entpUrl,entpUrl));
                infoMap.put("entpAddress", new SelectItemText.SelectItemData(entpAddress,entpAddress));

                return infoMap;
            }
        } catch (JSONException e) {
            // A parse error is only printed. Control then falls through to return null, the same
            // result as success false.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The entries of pm follow the login pair in the request body. Returns null on an empty
     * response; otherwise it returns what parseResultDefault makes of the reply with the given
     * failure message.
     */
    public Map<String, Object> saveDetail(ParamsMap pm) {
        String postDataStr = UrlParams.newBuilder().addLogin(
                BaseApplication.loginAccount, BaseApplication.sessionId).addAll(pm).toString();
        String urlStr = "https://app.hiring.example/mobile/mod200/entp/saveEntpDetail.do";
        String resultStr = HttpUtil.request(urlStr, postDataStr);
        if (!StringUtils.isEmpty(resultStr)) {
            return parseResultDefault(resultStr, "保存失败!");
        } else {
            return null;
        }
    }

}
