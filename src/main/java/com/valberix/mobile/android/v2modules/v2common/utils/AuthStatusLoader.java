/*
 * Loads enterprise certification statuses off the UI thread and hands them to a listener. The
 * constructor starts the `HandlerTask` at once. Its `doWork` stores the map built by
 * `AuthStatusRequest`, which posts the session parameters to a fixed URL and parses the JSON
 * reply. Its `onMessage` passes that stored map to the listener. Because loading begins inside the
 * constructor, a listener set afterwards receives the result only if it is in place when
 * `onMessage` runs; otherwise the result is dropped.
 */
package com.valberix.mobile.android.v2modules.v2common.utils;

import android.content.Context;

import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.model.base.ShareModel;
import com.valberix.mobile.android.aframe.support.HttpUtil;
import com.valberix.mobile.android.aframe.support.JsonUtils;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.UrlParams;
import com.valberix.mobile.android.common.fragment.task.HandlerTask;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 异步加载用户认证状态
 */
public class AuthStatusLoader {

    public interface AuthListener {
        /**
         * success is always true as called here; the server's own flag sits under the "success"
         * key of data, and data may be null.
         */
        void  onResult(Boolean success, Object data);
    }

    private AuthListener listener;
    private Context context;

    public AuthStatusLoader(Context context) {
        this.context = context;
        loadAuthStatus();
    }

    private void  loadAuthStatus() {
        new HandlerTask() {
            private Map<String, Object> result;

            @Override
            protected void onMessage() {
                // With no listener registered, the loaded map is simply discarded.
                if (listener != null) {
                    listener.onResult(true, result);
                }
            }

            @Override
            protected void doWork() {
                AuthStatusRequest authorityBPO= new AuthStatusRequest(context);
              result = authorityBPO.fetchAuthStatus();
            }
        }.execute();
    }

    /**
     * 请求用户认证状态
     */
    private class AuthStatusRequest extends ShareModel {

        public  AuthStatusRequest(Context context) {
            super(context);
        }

        public Map<String,Object> fetchAuthStatus() {
            // Only the login account and session id from BaseApplication are sent as parameters.
            String param = UrlParams.newBuilder().addSession(BaseApplication.loginAccount, BaseApplication.sessionId).toString();
           String url = "https://app.example/mobile/mod200/auth/talAuthSet.do";
            // 执行请求
            String jsonResult = HttpUtil.request(url, param);
            // 解析结果
            Map<String,Object> result = StringUtils.isEmpty(jsonResult) ? null : parseAuthStatus(jsonResult);
            return  result;
        }

        /**
         *   认证状态
         *
         *   entpCertPsSt
         *   entpVdPsSt
         */
        private Map<String,Object> parseAuthStatus(String json) {
            Map<String,Object> data = null;
            try {
                JSONObject jo = new JSONObject(json);
                // Missing keys fall back to defaults: success to false and both statuses to 0.
                boolean success = JsonUtils.getBoolean(jo, "success", false);
                JSONObject content = JsonUtils.getJSONObject(jo, "content", null);
                int entpCertPsSt = JsonUtils.getInt(content, "entpCertPsSt", 0);
                int entpVdPsSt = JsonUtils.getInt(content, "entpVdPsSt", 0);
                // 企业认证状态
                data = new HashMap<>();
                data.put("entpCertPsSt", entpCertPsSt);
                data.put("entpVdPsSt", entpVdPsSt);
                data.put("success", success);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Returns null on malformed JSON; the caller's listener must handle that.
            return data;
        }
    }

    /**
     * 设置加载监听器
     */
    public void setListener(AuthListener listener) {
        this.listener = listener;
    }
}
