/*
 * Sends an interview notice to the server and turns the reply into a small result map.
 * submitInterview reads the form values from the caller's map, posts them with the session
 * credential, and passes any non-empty reply to parseResponse, which fills the keys success and
 * msg. A null return means the request gave no text. An empty map means the reply was not valid
 * JSON.
 */
package com.valberix.mobile.android.modules.htalentmng.interview.data;

import android.content.Context;
import android.text.TextUtils;

import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.model.base.BaseModel;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.HttpUtil;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.UrlParams;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class InterviewNotifyApi extends BaseModel {
    public InterviewNotifyApi(Context context) {
        super(context);
    }

    /**
     * Some caller keys are renamed on the way out: name becomes userName, telentId becomes userId
     * and resumeId becomes resumeid. Year, month, day and hour are converted with DataUtils.toInt,
     * and the other fields are converted with toStr.
     */
    public Map<String, Object> submitInterview(Map<String, Object> mapParam) {
        // The first pair uses the login account as the key and the session id as its value.
        String param = UrlParams.newBuilder()
            .add(BaseApplication.loginAccount, BaseApplication.sessionId)
            .add("postName", DataUtils.toStr(mapParam.get("postName")))
            .add("interviewYear", DataUtils.toInt(mapParam.get("interviewYear")))
            .add("interviewMonth",DataUtils.toInt(mapParam.get("interviewMonth")))
            .add("interviewDay",DataUtils.toInt(mapParam.get("interviewDay")))
            .add("interviewHour",DataUtils.toInt(mapParam.get("interviewHour")))
            .add("iviewPlace",DataUtils.toStr(mapParam.get("iviewPlace")))
            .add("iviewContacts",DataUtils.toStr(mapParam.get("iviewContacts")))
            .add("iviewPhone",DataUtils.toStr(mapParam.get("iviewPhone")))
            .add("userName",DataUtils.toStr(mapParam.get("name")))
            .add("remarks",DataUtils.toStr(mapParam.get("remarks")))
            .add("userId", DataUtils.toStr(mapParam.get("telentId")))
            .add("chanceId",DataUtils.toStr(mapParam.get("chanceId")))
            .add("resumeid",DataUtils.toStr(mapParam.get("resumeId")))
            .add("postId", DataUtils.toStr(mapParam.get("postId")))
            .toString();
        String url = "https://app.jobsite.example/mobile/hr/interview/addInterview.json";
        String jsonText = HttpUtil.request(url, param);
        // When the reply text is null or empty, the method returns null instead of a map, so
        // callers must check for null before reading success.
        return StringUtils.isEmpty((CharSequence) jsonText) ? null : parseResponse(jsonText);
    }

    private Map<String, Object> parseResponse(String jsonText) {
        Map<String, Object> map = new HashMap<String, Object>();
        try {
            JSONObject obj = new JSONObject(jsonText);
            // If the success field is missing, the reply counts as a failure.
            boolean success = obj.optBoolean("success", false);
            String msg;
            if (!success) {
                // On failure the server's msg is shown. The network hint appears only when msg is
                // absent, and the busy hint only when msg is present but empty.
                msg = obj.optString("msg", "发送失败请检查网络!");
                if (TextUtils.isEmpty(msg)) {
                    msg = "服务器忙请稍候重试!";
                }
            } else {
                // A successful reply always gets this fixed local message, and any msg from the
                // server is ignored.
                msg = "发送面试通知成功!";
            }
            map.put("success", success);
            map.put("msg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

}
