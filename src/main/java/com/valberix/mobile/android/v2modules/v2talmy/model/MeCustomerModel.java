/*
 * Loads the signed-in user's summary for the me page, from the network or from a local cache, and
 * checks or clears the new-delivery flag. fetchInfo stores each non-empty response with
 * storeToLocalWithUserFlag before parsing. loadLocalInfo reads it back with the matching getter
 * and the same key, so both paths go through parseInfo and produce the same map shape. parseInfo
 * turns the content object into display values: strings, drawable resource ids, and ItemText and
 * NumTip data objects. fetchDeliveryState and markDeliveryRead send only the session and report
 * the server's answer.
 */
package com.valberix.mobile.android.v2modules.v2talmy.model;

import android.content.Context;
import android.text.TextUtils;

import com.bellelix.yizitv.R;
import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.model.base.BaseModel;
import com.valberix.mobile.android.aframe.model.base.ShareModel;
import com.valberix.mobile.android.aframe.support.HttpUtil;
import com.valberix.mobile.android.aframe.support.JsonUtils;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.UrlParams;
import com.valberix.mobile.android.common.widget.itemText.ItemText;
import com.valberix.mobile.android.common.widget.numtip.NumTip;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p/>
 * 我页面信息
 */
public class MeCustomerModel extends BaseModel {

    public MeCustomerModel(Context context) {
        super(context);
    }

    /** Share info of the "me" page (the default share). */
    public Map<String, Object> fetchShareInfo() {
        // Delegates to a new ShareModel on the same context and returns its result unchanged.
        return new ShareModel(context).fetchShareDefault();
    }

    public Map<String, Object> loadLocalInfo() {

        // The key has no id parts, and fetchInfo writes under this same key.
        String key = getLocalKey("getData", null);
        String json = getFromLocalWithUserFlag(key);
        // An empty cache returns null before any parsing.
        if (StringUtils.isEmpty(json))
            return null;

        return parseInfo(json);
    }

    public Map<String, Object> fetchInfo() {
        Map<String, Object> map = null;
        String data = null;
        String url = "https://app.careers.example/mobile/mod205/me/meCustomerInit.do";
        String param = UrlParams.newBuilder().add(BaseApplication.loginAccount, BaseApplication.sessionId).toString();
        data = HttpUtil.post(url, param);

        if (StringUtils.isEmpty(data)) {
            return map;
        } else {
            String key = getLocalKey("getData", null);
            // Stored before parsing, so a reply with success false is cached too, and
            // loadLocalInfo then also yields null.
            storeToLocalWithUserFlag(key, data);

            return parseInfo(data);
        }
    }

    private Map<String, Object> parseInfo(String data) {
        // Created up front, but replaced by null on success false or on a JSON error.
        Map<String, Object> map = new HashMap<String, Object>();


        try {
            JSONObject jObject2 = new JSONObject(data);

            boolean success = jObject2.optBoolean("success");

            if (!success) {
                map = null;
            } else {
                // getJSONObject throws if content is missing, and the catch turns that into null.
                JSONObject content = jObject2.getJSONObject("content");

                String background = JsonUtils.getString(content, "background", "");
                String userSex2 = JsonUtils.getString(content, "s_userSex", "男");
                String activity = JsonUtils.getString(content, "activity", "0");
                String course = JsonUtils.getString(content, "course", "0");
                String jobChance = JsonUtils.getString(content, "jobChance", "0");
                String levelCode = JsonUtils.getString(content, "levelCode", "0");
                String nowChance = JsonUtils.getString(content, "nowChance", "0");
                String vIviewSum = JsonUtils.getString(content, "vIviewSum", "0");
                String favPostSum = JsonUtils.getString(content, "favPostSum", "0");
                String s_perfection = JsonUtils.getString(content, "s_perfection", "0%");
                String perfection = JsonUtils.getString(content, "perfection", "0");
                String personalityLabel = JsonUtils.getString(content, "personalityLabel", "");
                String sumIntegral = JsonUtils.getString(content, "sumIntegral", "0");
                String userName = JsonUtils.getString(content, "userName", "0");
                String userPic = JsonUtils.getString(content, "userPic", "0");
                String userSex = JsonUtils.getString(content, "userSex", "0");
                String expectPost = JsonUtils.getString(content, "expectPost", "无期望职位");

                // An empty value becomes 0%, giving the label 完善度：0%. A value of 80% gives
                // 完善度：80%.
                if (TextUtils.isEmpty(s_perfection)) s_perfection = "0%";

                s_perfection = "完善度：" + s_perfection;

                ItemText.ItemData itd = new ItemText.ItemData();
                itd.setProcessText(s_perfection);

                NumTip.TipData ntd = new NumTip.TipData();
                // The three tips receive jobChance, favPostSum and vIviewSum in that order, each
                // as a string with fallback 0.
                ntd.setTip1Num2(jobChance);
                ntd.setTip2Num2(favPostSum);
                ntd.setTip3Num2(vIviewSum);

                // sex holds a drawable resource id: sex_woman only for userSex "1", and sex_man
                // otherwise, including the fallback "0".
                int sexInt = R.drawable.sex_man;
                if ("1".equals(userSex)) {
                    sexInt = R.drawable.sex_woman;
                }
                map.put("sex", sexInt);
                map.put("userSex", userSex);
                map.put("numtip", ntd);

                map.put("levelCode", levelCode);
                map.put("s_perfection", itd);
                map.put("perfection", perfection);
                map.put("personalityLabel", personalityLabel);
                map.put("sumIntegral", sumIntegral);
                map.put("userName", userName);
                map.put("background", background);
                map.put("expectPost", expectPost);
                // userPic "0", which is also its fallback, is replaced by the default_headpic
                // resource id. So this key holds an Integer in that case and a String otherwise.
                if ("0".equals(userPic)) {
                    map.put("userPic", R.drawable.default_headpic);
                } else {
                    map.put("userPic", userPic);
                }
                map.put("userSex", userSex);
            }
        } catch (JSONException e) {
            map = null;
            e.printStackTrace();
        }

        return map;
    }

    /**
     * 查询是否有新简历投递消息
     */
    public Map<String, Object> fetchDeliveryState() {
        // Null on an empty response, a false success or a JSON error. On success the map holds
        // success and readState.
        Map<String, Object> map = null;

        String data = null;
        String url = "https://app.careers.example/mobile/mod205/uiStateSum/getDelvRecord.do";
        String param = UrlParams.newBuilder()
                .add(BaseApplication.loginAccount, BaseApplication.sessionId)
                .toString();

        data = HttpUtil.post(url, param);

        if (StringUtils.isEmpty(data)) {
            return map;
        }

        try {
            JSONObject jsonObject = new JSONObject(data);

            boolean success = jsonObject.optBoolean("success");
            map = new HashMap<String, Object>();
            map.put("success", success);
            // A false success hands null to the caller. A missing msg throws, which also ends in
            // null.
            if (!success) {
                String msg = jsonObject.getString("msg");
                map.put("msg", msg);
                map = null;
            } else {
                JSONObject content = jsonObject.getJSONObject("content");
                // readState is passed through as the server's string. getString throws if it is
                // missing, and the result is then null.
                String readState = content.getString("readState");
                map.put("readState", readState);
            }

        } catch (JSONException e) {
            map = null;
            e.printStackTrace();
        }

        return map;
    }

    public Map<String, Object> markDeliveryRead() {
        Map<String, Object> map = null;
        String data = null;
        String url = "https://app.careers.example/mobile/mod205/uiStateSum/readDelvRecord.do";

        String param = UrlParams.newBuilder()
                .add(BaseApplication.loginAccount, BaseApplication.sessionId)
                .toString();

        data = HttpUtil.post(url, param);

        // An empty body returns null. Otherwise parseResult builds the outcome with 查看成功 and 查看失败
        // as its messages.
        if (StringUtils.isEmpty(data)) {
            return map;
        } else {
            String msg_suc = "查看成功";
            String msg_fail = "查看失败";
            map = parseResult(data, msg_suc, msg_fail);
        }
        return map;
    }
}
