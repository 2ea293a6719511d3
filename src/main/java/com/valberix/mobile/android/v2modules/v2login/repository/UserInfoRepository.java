/*
 * Loads and saves the logged-in user's personal profile. fetchUserInfo posts the session pair from
 * BaseApplication. parseUserInfo then flattens the reply's content object into a map keyed by
 * field name, wrapping form-facing entries in SelectItemText.SelectItemData and leaving the rest
 * as plain strings. updateUserInfo posts the session pair plus the caller's edits and returns the
 * inherited parseResultDefault result. Both public methods return null when the request yields an
 * empty result, and fetchUserInfo also returns null when parsing fails.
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

public class UserInfoRepository  extends ShareModel {
    public UserInfoRepository(Context context) {
        super(context);
    }

    /**
     * Uses the same request shape as fetchEntpAuth: only the session pair is sent, with no user
     * id.
     */
    public Map<String, Object> fetchUserInfo() {
        String url = "https://app.recruit.example/mobile/mod200/userInfo/initUserInfo.do";

        String initData = UrlParams.newBuilder()
                .add(BaseApplication.loginAccount, BaseApplication.sessionId)
                .toString();
        String result = HttpUtil.request(url, initData);
        return StringUtils.isEmpty(result)
                ? null
                : parseUserInfo(result);
    }

    /**
     * A map is produced only when success is true; a false or missing success leaves it null, and
     * a JSONException from malformed text is caught and also gives null.
     */
    private Map<String, Object> parseUserInfo(String result) {
        Map<String, Object> map = null;
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.optBoolean("success", false)) {
                // Fields are read straight from content, whereas the company reply nests them in
                // entpInfo and user sub-objects.
                JSONObject content = jsonObject.optJSONObject("content");
                map = new HashMap<>();
                // Each field is read through JsonUtils.getString with "" given as the fallback
                // argument.
                String birthYear = JsonUtils.getString(content, "birthYear", "");
                String eduBackground = JsonUtils.getString(content, "eduBackground", "");
                String expectCity = JsonUtils.getString(content, "expectCity", "");
                String expectId = JsonUtils.getString(content, "expectId", "");
                String post = JsonUtils.getString(content, "post", "");
                String s_BirthYear = JsonUtils.getString(content, "s_BirthYear", "");
                String s_EduBackground = JsonUtils.getString(content, "s_EduBackground", "");
                String s_ExpectCity = JsonUtils.getString(content, "s_ExpectCity", "");
                String s_ExpectPost = JsonUtils.getString(content, "s_ExpectPost", "");
                String s_UserHeadPic = JsonUtils.getString(content, "s_UserHeadPic", "");
                String s_UserSex = JsonUtils.getString(content, "s_UserSex", "");
                String s_WorkYears = JsonUtils.getString(content, "s_WorkYears", "");
                String userEmail = JsonUtils.getString(content, "userEmail", "");
                String userHeadPic = JsonUtils.getString(content, "userHeadPic", "");
                String userId = JsonUtils.getString(content, "userId", "");
                String userMobile = JsonUtils.getString(content, "userMobile", "");
                String userName = JsonUtils.getString(content, "userName", "");
                String userSex = JsonUtils.getString(content, "userSex", "");
                String workYears = JsonUtils.getString(content, "workYears", "");

                map.put("birthYear", birthYear);
                map.put("eduBackground", eduBackground);
                map.put("expectCity", expectCity);
                map.put("expectId", expectId);
                map.put("post", post);
                map.put("s_BirthYear", s_BirthYear);
                map.put("s_EduBackground", s_EduBackground);
                // Picker fields pair the raw value with its s_ label, e.g. s_ExpectCity becomes
                // SelectItemData(expectCity, s_ExpectCity), while the raw expectCity is kept under
                // its own key as well.
                map.put("s_ExpectCity", new SelectItemText.SelectItemData(expectCity, s_ExpectCity));
                map.put("s_ExpectPost", new SelectItemText.SelectItemData(post, s_ExpectPost));
                // Fall back to the default head picture when none is set
                if (StringUtils.isEmpty(s_UserHeadPic))
                    map.put("s_UserHeadPic", R.drawable.default_headpic);
                else
                    map.put("s_UserHeadPic", s_UserHeadPic);
                // The s_UserHeadPic entry just stored is either an Integer drawable id or a
                // String, so code reading the map must accept both types.
                map.put("s_UserSex", new SelectItemText.SelectItemData(userSex, s_UserSex));
                map.put("s_WorkYears", s_WorkYears);
                // Free-text fields are wrapped with the same value as both arguments.
                map.put("userEmail", new SelectItemText.SelectItemData(userEmail, userEmail));
                map.put("userHeadPic", userHeadPic);
                map.put("userId", userId);
                map.put("userMobile", new SelectItemText.SelectItemData(userMobile, userMobile));
                map.put("userName", new SelectItemText.SelectItemData(userName, userName));
                // userSex stays a plain string here and the wrapped form lives under s_UserSex,
                // the opposite of EntpAuthRepository, where "userSex" holds the pair.
                map.put("userSex", userSex);
                map.put("workYears", workYears);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            map = null;
        }
        return map;
    }

    /**
     * Sends the session pair followed by all entries of userDataMap. An empty result gives null;
     * otherwise parseResultDefault receives the reply and a message string for the failure case.
     */
    public Map<String, Object> updateUserInfo(ParamsMap userDataMap) {
        String url = "https://app.recruit.example/mobile/mod201/userInfo/editUserInfo.do";

        String initData = UrlParams.newBuilder()
                .add(BaseApplication.loginAccount, BaseApplication.sessionId)
                .addAll(userDataMap)
                .toString();

        String result = HttpUtil.request(url, initData);

        return StringUtils.isEmpty(result)
                ? null
                : parseResultDefault(result, "开启失败,请检查网络!");
    }
}
