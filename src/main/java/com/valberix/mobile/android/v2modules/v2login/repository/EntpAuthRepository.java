/*
 * Loads and saves a company's verification profile for the logged-in account through two HTTP
 * endpoints. fetchEntpAuth posts the session pair from BaseApplication. parseEntpAuth then
 * flattens the reply's content.entpInfo and content.user objects into one map keyed by field name:
 * form-facing entries are wrapped in SelectItemText.SelectItemData and the rest stay plain
 * strings. updateEntpAuth posts the session pair plus the caller's edits and hands the reply to
 * the inherited parseResult. Both public methods return null when the request yields an empty
 * result.
 */
package com.valberix.mobile.android.v2modules.v2login.repository;

import android.content.Context;

import com.bellelix.yizitv.R;
import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.model.base.ShareModel;
import com.valberix.mobile.android.aframe.support.HttpUtil;
import com.valberix.mobile.android.aframe.support.JsonUtils;
import com.valberix.mobile.android.aframe.support.ParamsMap;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.UrlParams;
import com.valberix.mobile.android.common.widget.editText.SelectItemText;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends ShareModel, which supplies the parseResult call used by updateEntpAuth.
 */
public class EntpAuthRepository extends ShareModel {

    public EntpAuthRepository(Context context) {
        super(context);
    }

    /**
     * Returns null both when the HTTP result is empty and when parseEntpAuth rejects the reply, so
     * a caller sees null for either case and cannot tell them apart.
     */
    public Map<String, Object> fetchEntpAuth() {
        // The request carries only the session pair taken from BaseApplication; no company id is
        // passed.
        String param = UrlParams.newBuilder()
                .add(BaseApplication.loginAccount, BaseApplication.sessionId)
                .toString();
        String url = "https://app.recruit.example/mobile/mod200/user/getEntpAuth.do";
        String result = HttpUtil.request(url, param);

        return StringUtils.isEmpty(result)
                ? null
                : parseEntpAuth(result);
    }

    /**
     * A map is produced only when the JSON has success set to true; a reply such as
     * {"success":false} leaves map null, and malformed JSON is caught and also yields null.
     */
    private Map<String, Object> parseEntpAuth(String result) {
        Map<String, Object> map = null;
        try {
            JSONObject jsonObject = new JSONObject(result);
            // optBoolean treats a missing or non-boolean success field as false, so such replies
            // give null instead of throwing.
            if (jsonObject.optBoolean("success", false)) {
                map = new HashMap<>();
                JSONObject content = jsonObject.optJSONObject("content");

                // getJSONObject throws JSONException when entpInfo or user is missing, and the
                // catch below turns that into a null result.
                JSONObject entpInfo = content.getJSONObject("entpInfo");
                JSONObject userInfo = content.getJSONObject("user");

                // * entpInfo字段
                String contactInfo = JsonUtils.getString(entpInfo, "contactInfo", "");
                // Each field is read through JsonUtils.getString with "" given as the fallback
                // argument.
                String dataType = JsonUtils.getString(entpInfo, "dataType", "");
                String entIntro = JsonUtils.getString(entpInfo, "entIntro", "");
                String entName = JsonUtils.getString(entpInfo, "entName", "");
                String entSimpleName = JsonUtils.getString(entpInfo, "entSimpleName", "");
                String entpAddTime = JsonUtils.getString(entpInfo, "entpAddTime", "");
                String entpAddress = JsonUtils.getString(entpInfo, "entpAddress", "");
                String entpAuthStatus = JsonUtils.getString(entpInfo, "entpAuthStatus", "");
                String entpAuthTime = JsonUtils.getString(entpInfo, "entpAuthTime", "");
                String entpCity = JsonUtils.getString(entpInfo, "entpCity", "");
                String entpEmail = JsonUtils.getString(entpInfo, "entpEmail", "");
                String entpLicence = JsonUtils.getString(entpInfo, "entpLicence", "");
                String entpLogo = JsonUtils.getString(entpInfo, "entpLogo", "");
                String entpNature = JsonUtils.getString(entpInfo, "entpNature", "");
                String entpUrl = JsonUtils.getString(entpInfo, "entpUrl", "");
                String entpVideo = JsonUtils.getString(entpInfo, "entpVideo", "");
                String entpWeals = JsonUtils.getString(entpInfo, "entpWeals", "");
                String id = JsonUtils.getString(entpInfo, "id", "");
                String positionlat = JsonUtils.getString(entpInfo, "positionlat", "");
                String positionlng = JsonUtils.getString(entpInfo, "positionlng", "");
                String promotionLevel = JsonUtils.getString(entpInfo, "promotionLevel", "");
                String s_entpCity = JsonUtils.getString(entpInfo, "s_entpCity", "");
                String s_entpLogo = JsonUtils.getString(entpInfo, "s_entpLogo", "");
                String s_entpNature = JsonUtils.getString(entpInfo, "s_entpNature", "");
                String s_scope = JsonUtils.getString(entpInfo, "s_scope", "");
                String s_terrDirection = JsonUtils.getString(entpInfo, "s_terrDirection", "");
                String s_territory = JsonUtils.getString(entpInfo, "s_territory", "");
                String scope = JsonUtils.getString(entpInfo, "scope", "");
                String stage = JsonUtils.getString(entpInfo, "stage", "");
                String state = JsonUtils.getString(entpInfo, "state", "");
                String terrDirection = JsonUtils.getString(entpInfo, "terrDirection", "");
                String territory = JsonUtils.getString(entpInfo, "territory", "");
                String updateTime = JsonUtils.getString(entpInfo, "updateTime", "");
                String userId = JsonUtils.getString(entpInfo, "userId", "");
                String videoAuditStatus = JsonUtils.getString(entpInfo, "videoAuditStatus", "");

                //* user 字段
                String dataTypeUser = JsonUtils.getString(userInfo, "dataType", "");
                String mobilePhone = JsonUtils.getString(userInfo, "mobilePhone", "");
                String s_userSex = JsonUtils.getString(userInfo, "s_userSex", "");
                String userEmail = JsonUtils.getString(userInfo, "email", "");
                String userName = JsonUtils.getString(userInfo, "userName", "");
                String userSex = JsonUtils.getString(userInfo, "userSex", "");

                //* 处理字段
                SelectItemText.SelectItemData entpLogoData = new SelectItemText.SelectItemData();
                // The logo entry is built as image data, with s_entpLogo as the image and
                // R.drawable.default_logo passed alongside it.
                entpLogoData.setImage(s_entpLogo, R.drawable.default_logo);

                //* user 字段
                map.put("dataTypeUser", dataTypeUser);
                // Free-text fields are wrapped with the same value twice, e.g. a phone value "x"
                // becomes SelectItemData("x", "x"); picker-style fields instead pair a raw value
                // with its s_ counterpart.
                map.put("mobilePhone", new SelectItemText.SelectItemData(mobilePhone, mobilePhone));
                map.put("s_userSex", s_userSex);
                map.put("userEmail", new SelectItemText.SelectItemData(userEmail, userEmail));
                map.put("userName", new SelectItemText.SelectItemData(userName, userName));
                // Wrapping is not uniform across keys: "userSex" holds SelectItemData(userSex,
                // s_userSex) while "s_userSex" holds the plain string, the reverse of the company
                // s_ pairs below.
                map.put("userSex", new SelectItemText.SelectItemData(userSex, s_userSex));

                //* entpInfo字段
                map.put("contactInfo", contactInfo);
                // This is the company's dataType; the user object's dataType was stored under
                // "dataTypeUser" because both objects use the same key name.
                map.put("dataType", dataType);
                map.put("entIntro", entIntro);
                map.put("entName", new SelectItemText.SelectItemData(entName, entName));
                map.put("entSimpleName", new SelectItemText.SelectItemData(entSimpleName, entSimpleName));
                map.put("entpAddTime", entpAddTime);
                map.put("entpAddress", new SelectItemText.SelectItemData(entpAddress, entpAddress));
                map.put("entpAuthStatus", entpAuthStatus);
                map.put("entpAuthTime", entpAuthTime);
                map.put("entpCity", entpCity);
                map.put("entpEmail", entpEmail);
                map.put("entpLicence", entpLicence);
                map.put("entpLogo", entpLogo);
                map.put("entpNature", entpNature);
                map.put("entpUrl", entpUrl);
                map.put("entpVideo", entpVideo);
                map.put("entpWeals", entpWeals);
                map.put("id", id);
                map.put("positionlat", positionlat);
                map.put("positionlng", positionlng);
                map.put("promotionLevel", promotionLevel);
                // Picker-style s_ keys hold the pair (raw value, s_ value), e.g. s_entpCity gets
                // SelectItemData(entpCity, s_entpCity), while the unprefixed key keeps the raw
                // string, so both forms stay available.
                map.put("s_entpCity", new SelectItemText.SelectItemData(entpCity, s_entpCity));
                map.put("s_entpLogo", entpLogoData);
                map.put("s_entpNature", new SelectItemText.SelectItemData(entpNature, s_entpNature));
                map.put("s_scope", new SelectItemText.SelectItemData(scope, s_scope));
                // s_terrDirection stays a plain string, unlike the other company s_ entries.
                map.put("s_terrDirection", s_terrDirection);
                map.put("s_territory", new SelectItemText.SelectItemData(territory, s_territory));
                map.put("scope", scope);
                map.put("stage", stage);
                map.put("state", state);
                map.put("terrDirection", terrDirection);
                map.put("territory", territory);
                map.put("updateTime", updateTime);
                map.put("userId", userId);
                map.put("videoAuditStatus", videoAuditStatus);


            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Resetting to null discards any partly filled map, so a caller never receives a
            // half-parsed result.
            map = null;
        }

        return map;
    }

    /**
     * Sends the session pair first and then every entry of postDataMap. It returns null on an
     * empty result; otherwise it returns what the inherited parseResult builds from the reply and
     * the two message strings given for success and failure.
     */
    public Map<String, Object> updateEntpAuth(ParamsMap postDataMap) {
        String param = UrlParams.newBuilder().add(BaseApplication.loginAccount, BaseApplication.sessionId)
                .addAll(postDataMap)
                .toString();
        String url = "https://app.recruit.example/mobile/mod201/user/updateEntpAuth.do";
        String result = HttpUtil.request(url, param);

        return StringUtils.isEmpty(result) ? null : parseResult(result, "保存成功", "保存失败");
    }
}
