/*
 * Loads the header data for the current HR user and their enterprise. fetchCompanyInfo posts the
 * login account and session id and parses the reply. On success it stores the raw reply under the
 * "getData" key with the user flag, and getCachedCompanyInfo reads that entry back and parses it
 * the same way. parseCompanyInfo turns the content object into display-ready values: badge
 * drawables chosen by "1" flags, ItemText and NumTip data objects, a shortened enterprise name and
 * a fallback avatar resource. Two further requests read and mark the resume-management state, and
 * fetchShareInfo asks the inherited share lookup for the current user.
 */
package com.valberix.mobile.android.v2modules.v2hrmy.chance.list;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bellelix.yizitv.R;
import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.model.base.BaseCacheModel;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.UrlParams;
import com.valberix.mobile.android.aframe.support.HttpUtil;
import com.valberix.mobile.android.aframe.support.JsonUtils;
import com.valberix.mobile.android.common.widget.itemText.ItemText;
import com.valberix.mobile.android.common.widget.numtip.NumTip;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取企业头信息
 */
public class CompanyInfoModel extends BaseCacheModel {

    public CompanyInfoModel(Context context) {
        super(context);
    }

    // 获取缓存的企业头信息
    public Map<String, Object> getCachedCompanyInfo() {
        // Stays null when nothing is cached or the cached reply was not a success.
        Map<String, Object> rePair = null;
        String localKey = getLocalKey("getData", null);
        // Uses the user-flag variant of the cache read, matching the user-flag store in
        // fetchCompanyInfo, so the key and the variant must stay the same in both places.
        String cache = getFromLocalWithUserFlag(localKey);
        if(!StringUtils.isEmpty(cache)) {
            rePair = parseCompanyInfo(cache);
        }
        return rePair;
    }

    // 刷新企业头信息
    public Map<String, Object> fetchCompanyInfo() {
        Map<String, Object> rePair = null;
        String urlStr = "https://app.hiring.example/mobile/mod205/me/meComInit.do";
        String paramStr = UrlParams.newBuilder().addLogin(BaseApplication.loginAccount,
                BaseApplication.sessionId).toString();
        String resultStr = HttpUtil.request(urlStr, paramStr);
        if (!StringUtils.isEmpty(resultStr)) {
            rePair = parseCompanyInfo(resultStr);
            // parseCompanyInfo returns null for unsuccessful or malformed replies, so only a
            // successful reply is cached and a failure leaves the earlier cache in place.
            if (rePair != null) {
                String localKey = getLocalKey("getData", null);
                storeToLocalWithUserFlag(localKey, resultStr);
            }
        }
        return rePair;
    }

    // 解析公司信息的json
    private Map<String, Object> parseCompanyInfo(String resultStr) {
        Map<String, Object> rePair = null;
        try {
            // Created up front but replaced by null on an unsuccessful reply or a JSON error, so
            // callers get either a completely filled map or null.
            rePair = new HashMap<String, Object>();
            JSONObject jObject = new JSONObject(resultStr);
            // optBoolean gives false when "success" is missing or cannot be read as a boolean, and
            // that case is handled like a failed reply.
            boolean success = jObject.optBoolean("success");
            if (success) {
                JSONObject contentObj = jObject.getJSONObject("content");
                String s_entpAuthStatus = JsonUtils.getString(contentObj, "s_entpAuthStatus", "");
                String entpAuthStatus = JsonUtils.getString(contentObj, "entpAuthStatus", "");
                String comAuth = JsonUtils.getString(contentObj, "comAuth", "");
                String s_comAuth = JsonUtils.getString(contentObj, "s_comAuth", "");
                String videoAuditStatus = JsonUtils.getString(contentObj, "videoAuditStatus", "");
                String s_videoAuditStatus = JsonUtils.getString(contentObj, "s_videoAuditStatus", "");
                String background = JsonUtils.getString(contentObj, "background", "");
                String s_userSex = JsonUtils.getString(contentObj, "s_userSex", "");

                String activity = JsonUtils.getString(contentObj, "activity", "");
                String course = JsonUtils.getString(contentObj, "course", "");
                String enterpriseName = JsonUtils.getString(contentObj, "enterpriseName", "");
                String jobChance = JsonUtils.getString(contentObj, "jobChance", "");
                String vIviewSum = JsonUtils.getString(contentObj, "vIviewSum", "");
                String postCount = JsonUtils.getString(contentObj, "postCount", "");
                String userName = JsonUtils.getString(contentObj, "userName", "");
                String userPic = JsonUtils.getString(contentObj, "userPic", "");
                String userSex = JsonUtils.getString(contentObj, "userSex", "");
                String enterpriseId = JsonUtils.getString(contentObj, "enterpriseId", "");

                Drawable itemText1Drawable = null;
                boolean renzheng = false;
                // An entpAuthStatus of exactly "1" marks the user as verified: it picks the
                // coloured video icon and sets renzheng, which later chooses the verification
                // badge and the hint.
                Drawable entpAuthStatusDrawable = context.getResources().getDrawable(R.drawable.huishipintubiao);
                if ("1".equals(entpAuthStatus)) {
                    entpAuthStatusDrawable = context.getResources().getDrawable(R.drawable.shipintubiao);
                    renzheng = true;
                }
                ItemText.ItemData itemTextData = new ItemText.ItemData();
                Drawable comAuthDrawable = null;
                // A comAuth of "1" picks the coloured enterprise-info icon and anything else the
                // grey one; that icon becomes R2 of the item data, with the video status icon as
                // R1.
                if ("1".equals(comAuth)) {
                    comAuthDrawable = context.getResources().getDrawable(R.drawable.qiyexinxi);
                } else {
                    comAuthDrawable = context.getResources().getDrawable(R.drawable.huiqiyexinxi);
                }
                itemTextData.setR2Drawable(comAuthDrawable);
                itemTextData.setR1Drawable(entpAuthStatusDrawable);
                // hint stays null for a verified user, so the map then holds a null value under
                // "hint"; only unverified users get the title_hint drawable.
                Drawable hint = null;
                if (renzheng) {
                    itemText1Drawable = context.getResources().getDrawable(R.drawable.b_my_renzheng);
                } else {
                    hint = context.getResources().getDrawable(R.drawable.title_hint);
                    itemText1Drawable = context.getResources().getDrawable(R.drawable.b_my_weirenzheng);
                }
                rePair.put("renzhengIcon", itemText1Drawable);
                // Only a userSex of "1" selects the woman icon; any other value, including empty,
                // keeps the man icon.
                Drawable userSexDrawable = context.getResources().getDrawable(R.drawable.sex_man);
                if ("1".equals(userSex)) {
                    userSexDrawable = context.getResources().getDrawable(R.drawable.sex_woman);
                }
                // The four counters go in a fixed order (job chances, posts, vIviewSum, course)
                // and stay strings exactly as received.
                NumTip.TipData numTipData = new NumTip.TipData();
                numTipData.setTip1Num2(jobChance);
                numTipData.setTip2Num2(postCount);
                numTipData.setTip3Num2(vIviewSum);
                numTipData.setTip4Num2(course);

                rePair.put("hint", hint);
                rePair.put("background", background);
                rePair.put("itemTextData", itemTextData);
                rePair.put("numTipData", numTipData);
                rePair.put("userSexIcon", userSexDrawable);
                rePair.put("s_comAuth", s_comAuth);
                rePair.put("s_entpAuthStatus", s_entpAuthStatus);
                rePair.put("enterpriseId", enterpriseId);
                // "_isEnterpAuth" holds the s_comAuth text while "isEnterpAuth" further down holds
                // the raw comAuth flag, so the two keys carry different values.
                rePair.put("_isEnterpAuth", s_comAuth);
                rePair.put("s_userSex", s_userSex);
                rePair.put("s_videoAuditStatus", s_videoAuditStatus);
                rePair.put("activity", activity);
                rePair.put("comAuth", comAuth);
                rePair.put("course", course);
                // Names longer than 10 characters are cut to their first 9 plus "...": a
                // 15-character name becomes 12 characters, while a name of exactly 10 stays whole.
                if(enterpriseName.length()>10) {
                    enterpriseName = enterpriseName.substring(0, 9) + "...";
                }
                rePair.put("enterpriseName", enterpriseName);
                rePair.put("entpAuthStatus", entpAuthStatus);
                rePair.put("isEnterpAuth", comAuth);
                rePair.put("jobChance", jobChance);
                rePair.put("renzheng", renzheng);
                rePair.put("postCount", postCount);
                rePair.put("userName", userName);
                // An empty picture URL is replaced by the default avatar resource id, so this key
                // holds either an Integer or a String and readers must check the type.
                if (StringUtils.isEmpty(userPic)){
                    rePair.put("userPic",R.drawable.default_headpic);
                } else {
                    rePair.put("userPic",userPic);
                }
                rePair.put("userSex", userSex);
            } else {
                rePair = null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            rePair = null;
        }
        return rePair;
    }

    /**
     * Returns a map with "success" and "readState" only for a successful reply. A null or empty
     * reply, a success of false, invalid JSON, or a missing content or readState all end in null,
     * because getString throws JSONException on a missing key.
     */
    public Map<String, Object> fetchResumeState() {
        Map<String, Object> result = null;

        String urlStr = "https://app.hiring.example/mobile/mod205/uiStateSum/getResumeMng.do";
        String paramStr = UrlParams.newBuilder().addLogin(BaseApplication.loginAccount,
                BaseApplication.sessionId).toString();
        String resultStr = HttpUtil.request(urlStr, paramStr);
        if (!StringUtils.isEmpty(resultStr)) {
            try {
                JSONObject jObject = new JSONObject(resultStr);
                boolean success = jObject.optBoolean("success");
                result = new HashMap<String, Object>();
                result.put("success", success);
                if (success) {
                    JSONObject cotentObject = jObject.getJSONObject("content");
                    String readState = cotentObject.getString("readState");
                    result.put("readState", readState);
                } else {
                    String msg = jObject.getString("msg");
                    result.put("msg", msg);
                    result = null;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                result = null;
            }
        }
        return result;
    }

    public Map<String, Object> markResumeRead() {
        String urlStr = "https://app.hiring.example/mobile/mod205/uiStateSum/readResumeMng.do";
        String paramStr = UrlParams.newBuilder().addLogin(BaseApplication.loginAccount,
                BaseApplication.sessionId).toString();
        String resultStr = HttpUtil.request(urlStr, paramStr);
        if (!StringUtils.isEmpty(resultStr)) {
            // Hands the reply to the inherited parseResult together with the two messages shown;
            // an empty reply returns null without calling it.
            Map<String, Object> result = this.parseResult(resultStr, "查看成功", "查看失败");
            return result;
        } else {
            return null;
        }
    }

    /**
     * 邀请好友：获取当前HR名片的分享信息
     */
    public Map<String, Object> fetchShareInfo() {
        // The share lookup is keyed by the current user id from BaseApplication, not by an
        // enterprise id.
        return fetchShareByUser(BaseApplication.getCurrentUserId());
    }

}
