/*
 * Reads and saves the logged-in user's job expectation through two POST requests, each carrying
 * the login account and session id from BaseApplication. getExpect fetches the record and turns
 * its JSON content into a map whose selector fields are SelectItemText.SelectItemData pairs.
 * saveExpect sends the form parameters and hands the raw reply to the inherited parseResult.
 */
package com.valberix.mobile.android.v3modules.v3talenthome.api;

import android.content.Context;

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
 * 期望Model
 */
public class ExpectModel extends ShareModel {

    public ExpectModel(Context context) {
        super(context);
    }

    /**
     * @return 期望对象
     */
    public Map<String, Object> getExpect() {

        String apiUrl = "https://app.jobsite.example/mobile/mod205/expect/getMyExpect.do";
        String params = UrlParams.newBuilder()
                .add(BaseApplication.loginAccount, BaseApplication.sessionId)
                .toString();
        String ret = HttpUtil.post(apiUrl, params);

        Map<String, Object> mapExpect = null;
        // An empty reply skips parsing, so the method returns null.
        if (!StringUtils.isEmpty(ret)) {
            mapExpect = parseExpect(ret);
        }

        return mapExpect;
    }

    /**
     * @param response 请求返回的数据
     * @return 解析后的实体
     */
    private Map<String, Object> parseExpect(final String response) {
        Map<String, Object> map;
        try {
            JSONObject root = new JSONObject(response);
            // A missing success key counts as false. A false result yields null rather than an
            // empty map, so callers get the same null for a rejected request, an empty reply and
            // malformed JSON.
            Boolean success = JsonUtils.getBoolean(root, "success", false);
            if (success) {
                map = new HashMap<String, Object>();
                JSONObject obj = JsonUtils.getJSONObject(root, "content", (JSONObject) null);
                String s_expectCity = JsonUtils.getString(obj, "expectCity", "");//期望工作地点代码
                String s_expectSalary = JsonUtils.getString(obj, "expectSalary", "");//期望薪资编码
                String id = JsonUtils.getString(obj, "id", "");
                String s_jobNature = JsonUtils.getString(obj, "jobNature", "");// 工作性质
                String s_post = JsonUtils.getString(obj, "post", "");
                String s_postCatg = JsonUtils.getString(obj, "postCatg", "");
                String s_postCatgCode = JsonUtils.getString(obj, "postCatgCode", "");//期望分类（职位编码）
                // Each selector field is read twice. The value under the plain key, for example
                // expectCity, becomes the first argument of SelectItemData, and the value under
                // the s_-prefixed key becomes the second. The local variable names run the other
                // way round from the keys.
                String expectCity = JsonUtils.getString(obj, "s_expectCity", "");
                String expectSalary = JsonUtils.getString(obj, "s_expectSalary", "");
                String jobNature = JsonUtils.getString(obj, "s_jobNature", "");

                map.put("id", id);
                map.put("post", s_post);
                map.put("expectCity",new SelectItemText.SelectItemData(s_expectCity,expectCity));
                map.put("expectSalary",new SelectItemText.SelectItemData(s_expectSalary,expectSalary));
                map.put("jobNature",new SelectItemText.SelectItemData(s_jobNature,jobNature));
                // expectPost pairs postCatgCode with post, so post is stored both as the plain
                // post entry and inside this pair.
                map.put("expectPost",new SelectItemText.SelectItemData(s_postCatgCode,s_post));
            } else {
                map = null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            map = null;
        }
        return map;
    }

    public Map<String, Object> saveExpect(ParamsMap paramsMap) {
        final String apiUrl = "https://app.jobsite.example/mobile/mod205/expect/editMyExpect.do";
        // The caller's ParamsMap is appended after the session pair, so the form values travel in
        // the same request body as the login account.
        String params = UrlParams.newBuilder().add(BaseApplication.loginAccount,
                BaseApplication.sessionId).addParams(paramsMap).toString();
        String ret = HttpUtil.post(apiUrl, params);

        // parseResult is inherited. It receives the raw reply together with the two messages 保存成功
        // and 保存失败.
        return parseResult(ret, "保存成功", "保存失败");


    }
}
