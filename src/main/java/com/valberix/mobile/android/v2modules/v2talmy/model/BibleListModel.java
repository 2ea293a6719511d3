/*
 * Fetches the tip items for one user type from the server and turns the JSON reply into a list of
 * maps for a list view. fetchBibleItems posts the session pair and the activity's userTypeCode,
 * then passes any non-empty reply to parseBibleItems. No state is kept between calls, so every
 * call is one network round trip.
 */
package com.valberix.mobile.android.v2modules.v2talmy.model;

import android.content.Context;

import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.model.base.BaseModel;
import com.valberix.mobile.android.aframe.support.HttpUtil;
import com.valberix.mobile.android.aframe.support.JsonUtils;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.UrlParams;
import com.valberix.mobile.android.common.widget.itemText.ItemText;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 秘籍列表 的 mod
 */
public class BibleListModel extends BaseModel {

    public BibleListModel(Context context) {
        super(context);
    }

    public List<Map<String, Object>> fetchBibleItems() {
        // Read from the launching activity's parameters, and the only filter sent besides the
        // session pair.
        final String userTypeCode = getActivityParamString("userTypeCode");
        final String url = "https://app.recruit.example/mobile/mod200/bible/fitBibleItem.do";
        final String postParams = UrlParams.newBuilder()
                .add(BaseApplication.loginAccount, BaseApplication.sessionId)
                .add("userTypeCode", userTypeCode)
                .toString();
        final String json = HttpUtil.post(url, postParams);

        // Callers cannot tell an empty reply from a failed parse, because both give null.
        return StringUtils.isEmpty(json) ? null : parseBibleItems(json);
    }

    /**
     * Returns null when success is false or missing, or when the JSON is malformed. Returns an
     * empty list when success is true but content is absent. Each entry holds title as an
     * ItemText.ItemData, while sketch and visitURL stay plain strings.
     */
    private List<Map<String, Object>> parseBibleItems(String json) {
        List<Map<String, Object>> subjects = new LinkedList<Map<String,Object>>();
        try {
            JSONObject jobj = new JSONObject(json);
            boolean success = jobj.optBoolean("success",false);
            if (!success) {
                subjects = null;
            } else {
                JSONArray content_jarray = JsonUtils.getJSONArray(jobj, "content", null);
                for (int i = 0; content_jarray != null && i < content_jarray.length(); i++) {

                    // getJSONObject throws on an element that is not an object, which turns the
                    // whole result into null rather than skipping that entry.
                    JSONObject jSubject = content_jarray.getJSONObject(i);
                    String title = JsonUtils.getString(jSubject, "title", "");
                    String sketch = JsonUtils.getString(jSubject, "sketch", "");
                    String visitURL = JsonUtils.getString(jSubject, "visitURL", "");

                    Map<String, Object> subject = new HashMap<String, Object>();

                    ItemText.ItemData title_data = new ItemText.ItemData();
                    title_data.setTitle(title);

                    subject.put("title", title_data);
                    subject.put("sketch", sketch);
                    subject.put("visitURL", visitURL);

                    subjects.add(subject);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            subjects = null;
        }
        return subjects;
    }
}
