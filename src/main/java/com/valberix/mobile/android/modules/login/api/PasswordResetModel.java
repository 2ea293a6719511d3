/*
 * Password calls: reset with a verification code, change while logged in, and request a code. Each
 * posts form parameters through HttpUtil.post and returns null on an empty reply. Otherwise it
 * turns the JSON into a map with a success flag and, on failure, a msg.
 */
package com.valberix.mobile.android.modules.login.api;

import android.content.Context;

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

public class PasswordResetModel extends BaseModel {

    public PasswordResetModel(Context context) {
        super(context);
    }

    public Map<String, Object> resetPassword(String mobilePhone,String pwd,String authCode) {
        String param = UrlParams.newBuilder()
                .put("mobilePhone", mobilePhone)
                .put("newPwd", pwd)
                .put("authCode", authCode)
                .toString();
        String url = "https://mobile-gateway.example/mobile/mod105/user/resetPwd.do";
        String jsonText = HttpUtil.post(url, param);

        // Null covers both an empty reply and one parseResetResult cannot parse.
        return StringUtils.isEmpty(jsonText) ? null : parseResetResult(jsonText);
    }

    /** 已登录时修改密码：带会话和原密码，不用验证码 */
    public Map<String, Object> changePassword(String mobilePhone, String oldPwd, String pwd) {
        // The first parameter's name is loginAccount and its value is sessionId, so this call
        // depends on both having been set by a login or registration. The same endpoint is used as
        // for reset, but with the old password as passwd and no authCode.
        String param = UrlParams.newBuilder().add(BaseApplication.loginAccount, BaseApplication.sessionId)
                .put("mobilePhone", mobilePhone).put("passwd", oldPwd).put("newPwd", pwd).toString();
        String jsonText = HttpUtil.post("https://mobile-gateway.example/mobile/mod105/user/resetPwd.do", param);
        return StringUtils.isEmpty(jsonText) ? null : parseResetResult(jsonText);
    }

    private Map<String, Object> parseResetResult(String jsonText){
        JSONObject requestResult;
        Map<String,Object> map=null;
        try {
            requestResult = new JSONObject(jsonText);
            map=new HashMap<String,Object>();
            // A missing "success" makes get throw, so the method returns null rather than a
            // failure map.
            boolean success= DataUtils.toBoolean(requestResult.get("success"));
            if(success){
                map.put("success",true);
            }else{
                String msg=requestResult.optString("msg","修改失败");
                map.put("success",false);
                map.put("msg",msg);
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
            map=null;
        }
        return map;
    }


    public Map<String, Object> sendAuthCode(String phoneNum) {

        String param = UrlParams.newBuilder()
                .put("mobilePhone", phoneNum)
                .toString();
        String url = "https://mobile-gateway.example/mobile/mod105/user/sendAuthCode.do";
        String jsonText = HttpUtil.post(url, param);

        return StringUtils.isEmpty(jsonText) ? null : parseSendCodeResult(jsonText);
    }

    private Map<String, Object> parseSendCodeResult(String jsonText){
        JSONObject jsobj;
        Map<String,Object> map=new HashMap<String, Object>();
        try {
            jsobj = new JSONObject(jsonText);
            // optBoolean gives false when "success" is missing or not a boolean, so such a reply
            // reads as failure, unlike parseResetResult, which returns null.
            boolean success=jsobj.optBoolean("success",false);
            if(success){
                map.put("success",success);
            }else{
                String msg=jsobj.optString("msg","获取验证码失败请重新获取!");
                map.put("success",success);
                map.put("msg",msg);
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
            // Null only when the text is not a JSON object at all.
            map=null;
        }
        return map;
    }
}
