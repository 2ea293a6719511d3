/*
 * Fetches the current company's profile from the server and flattens it into a string-keyed map
 * for display. loadDetail builds the request from the login fields held statically in
 * BaseApplication, sends it through HttpUtil and hands any non-empty reply to parseDetail.
 * parseDetail copies each field of the reply's content object under the same key and adds a few
 * derived display strings. A null result means an empty reply, a reply without success true, or
 * JSON that fails to parse.
 */
package com.valberix.mobile.android.modules.hpost.company;

import android.content.Context;

import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.model.base.BaseModel;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.UrlParams;
import com.valberix.mobile.android.aframe.support.HttpUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EntpDetailModel extends BaseModel{

    public EntpDetailModel(Context context) {
        super(context);
    }

    /**
     * 加载公司信息
     *
     * @return 公司信息
     */
    public Map<String, Object> loadDetail() {
        // The request carries only the login fields from BaseApplication and no company id.
        String params = UrlParams.newBuilder().put(
                BaseApplication.loginAccount,
                BaseApplication.sessionId).toString();

        String strurl = "https://app.jobsite.example/mobile/mod106/entp/entpDetail.do";

        String jsonText = HttpUtil.request(strurl, params);
        // An empty or missing reply returns null before any parsing.
        if (StringUtils.isEmpty(jsonText))
            return null;

        return parseDetail(jsonText);
    }

    /**
     * 解析公司信息
     *
     * @param jsonText 公司信息json
     * @return 解析到的公司信息
     */
    private Map<String, Object> parseDetail(String jsonText) {
        Map<String, Object> map = new HashMap<>();
        try {
            // Malformed text throws JSONException here and ends in the catch below, which returns
            // null instead of a partial map.
            JSONObject jsonObject = new JSONObject(jsonText);

            // A reply without a success flag counts as failed, so the caller gets null, the same
            // as for a network failure.
            boolean success = jsonObject.optBoolean("success", false);
            if (!success) {
                return null;
            } else {
                // Unlike the optString reads below, getJSONObject throws when content is absent or
                // is not an object, which also leads to null.
                JSONObject jobj = jsonObject.getJSONObject("content");

                // optString yields an empty string for a missing key, so every value read below is
                // a non-null string.
                String contactInfo = jobj.optString("contactInfo");
                String entIntro = jobj.optString("entIntro");
                String videoCover = jobj.optString("videoCover");
                String entName = jobj.optString("entName");
                String entSimpleName = jobj.optString("entSimpleName");
                String entpAddress = jobj.optString("entpAddress");
                String entpEmail = jobj.optString("entpEmail");
                //认证状态
                String entpAuthStatus = jobj.optString("entpAuthStatus");
                String entpId = jobj.optString("entpId");
                String transEntpCityVal = jobj.optString("transEntpCityVal");
                //logo
                String transEntpLogo = jobj.optString("transEntpLogo");
                String transEntpWeals = jobj.optString("transEntpWeals");
                String entpWeals = jobj.optString("entpWeals");
                String transScope = jobj.optString("transScope");
                //视频
                String videoPath = jobj.optString("videoPath");
                //公司性质
                String entpNature = jobj.optString("entpNature");
                //网址
                String entpUrl = jobj.optString("entpUrl");
                String scope = jobj.optString("scope");
                String terrDirection = jobj.optString("terrDirection");
                String territory = jobj.optString("territory");
                //营业执照
                String transEntpLicence = jobj.optString("transEntpLicence");
                String transEntpNature = jobj.optString("transEntpNature");
                String transTerritory = jobj.optString("transTerritory");
                //视频认证状态
                String videoAuditStatus = jobj.optString("videoAuditStatus");
                //转化字符串
                String transVideoAuditStatus = jobj.optString("transVideoAuditStatus");
                String videoUpdateTime = jobj.optString("videoUpdateTime");
                String videoId = jobj.optString("videoId");
                String positionlat = jobj.optString("positionlat");
                String positionlng = jobj.optString("positionlng");
                String videoAuditStatusStr = "";
                // Derived label for the auth status: 1 maps to approved and 3 to not approved,
                // while any other value, empty included, keeps the under-review default.
                String entpAuthStatusStr = "审核中...";

                if ("1".equals(entpAuthStatus)) {
                    entpAuthStatusStr = "已审核通过";
                } else if("3".equals(entpAuthStatus)){
                    entpAuthStatusStr = "审核未通过";
                }
                // Counts the comma-separated entries in transEntpWeals for the summary label. For
                // example, "A,B,C" gives 3 and the label reads 已选择3项, while an empty value leaves
                // 0. String.split drops trailing empty pieces, so "A,B," counts 2.
                int length = 0;
                if (!StringUtils.isEmpty(transEntpWeals)) {
                    String[] split = transEntpWeals.split(",");
                    length = split.length;
                }

                // Derived labels are stored alongside the raw codes, so callers can show the text
                // and still check the code.
                map.put("entpAuthStatusStr", entpAuthStatusStr);
                map.put("positionlng", positionlng);
                map.put("positionlat", positionlat);

                map.put("videoAuditStatusStr", videoAuditStatusStr);
                map.put("transVideoAuditStatus", transVideoAuditStatus);
                map.put("videoUpdateTime", videoUpdateTime);


                map.put("contactInfo", contactInfo);
                map.put("entIntro", entIntro);
                map.put("videoCover", videoCover);
                map.put("entpAuthStatus", entpAuthStatus);
                map.put("entName", entName);
                map.put("entpAddress", entpAddress);
                map.put("entSimpleName", entSimpleName);
                map.put("entpAuthStatus", entpAuthStatus);
                map.put("entpEmail", entpEmail);
                //公司的id
                map.put("entpId", entpId);

                map.put("transEntpCityVal", transEntpCityVal);
                //公司logo
                map.put("transEntpLogo", transEntpLogo);
                map.put("transEntpWeals", transEntpWeals);
                map.put("entpWeals", entpWeals);
                // The count from above is stored only inside this label, not as a separate number.
                map.put("transEntpWealsStr", "已选择"+length+"项");

                map.put("transScope", transScope);
                //视频
                map.put("videoPath", videoPath);
                //公司性质
                map.put("entpNature", entpNature);
                //网址
                map.put("entpUrl", entpUrl);

                map.put("scope", scope);

                map.put("terrDirection", terrDirection);
                map.put("territory", territory);

                //营业执照照片
                map.put("transEntpLicence",transEntpLicence);

                //转化性质
                map.put("transEntpNature", transEntpNature);

                map.put("transTerritory", transTerritory);

                map.put("videoAuditStatus", videoAuditStatus);
                //视频id
                map.put("videoId",videoId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        // Reached only on success, and the map then holds every key put above.
        return map;
    }
}
