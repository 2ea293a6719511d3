/*
 * Two server calls for a user's message categories: the total unread count and a per-category
 * summary list. Both post the session credentials and the user type, and both parse the same
 * success/content/list envelope. The summary list feeds MsgClazzModel's category list under msg*
 * keys.
 */
package com.valberix.mobile.android.v2modules.v2msg.api;

import android.content.Context;

import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.model.base.BaseModel;
import com.valberix.mobile.android.aframe.support.HttpUtil;
import com.valberix.mobile.android.aframe.support.JsonUtils;
import com.valberix.mobile.android.aframe.support.LogUtils2;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.UrlParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @desc 消息接口
 *
 */
public class UserMsgApi extends BaseModel {

    public UserMsgApi(Context context) {
        super(context);
    }

    /**
     * Returns 0 for an empty reply; otherwise it returns the parsed total.
     */
    public int getUnreadCount(String userType){
        String url = "https://app.jobsite.example/mobile/mod200/msgbox/messagelist/getUserNoReadList.do";
        String params = UrlParams.newBuilder().add(BaseApplication.loginAccount,BaseApplication.sessionId)
                .add("userType",userType).toString();
        String result = HttpUtil.post(url,params);
        return StringUtils.isEmpty(result)?0:parseUnreadCount(result);
    }

    /**
     * Sums only positive mesNoread values, so zero and negative counts are ignored. Example:
     * counts 3, 0, -1 and 2 give 5. The result stays 0 when "success" is false, when the list is
     * missing, or when an exception occurs partway, because num2 is set only after the loop
     * finishes.
     */
    private int parseUnreadCount(String json){
        int num2 = 0;
        int count = 0;
        if( json != null ) {
            try {
                JSONObject result = new JSONObject( json );
                boolean success = result.optBoolean( "success" );
                if(success){
                    JSONObject content = result.getJSONObject( "content" );
                    JSONArray clazzArr = JsonUtils.getJSONArray(content,"list", null);
                    if(clazzArr != null){
                        for( int i = 0; i < clazzArr.length(); i++ ) {
                            Map<String,Object> clazzInfo = new HashMap<String,Object>();
                            JSONObject clazzJson = clazzArr.getJSONObject( i );
                            int msgClazzNum = JsonUtils.getInt(clazzJson,"mesNoread", 0);
                            if(msgClazzNum > 0){
                                count += msgClazzNum;
                            }
                        }
                        num2 = count;
                    }
                }
            }catch( Exception e ) {
                LogUtils2.logException( e );
            }
        }
        return num2;
    }

    /**
     * Returns null for an empty reply; otherwise it returns the parsed category list.
     */
    public List<Map<String,Object>> getUserMessages(String userType){
        String url = "https://app.jobsite.example/mobile/mod200/msgbox/messagelist/getUserMessageList.do";
        String params = UrlParams.newBuilder().add(BaseApplication.loginAccount,BaseApplication.sessionId)
                .add("userType",userType).toString();
        String result = HttpUtil.post(url, params);
        return StringUtils.isEmpty(result) ? null : parseUserMessages(result);

    }

    /**
     * Returns null when "success" is false, when content or the list is missing, or when parsing
     * throws. An empty array gives an empty list.
     */
    private List<Map<String,Object>> parseUserMessages(String json){
        List<Map<String,Object>> data = new ArrayList<Map<String,Object>>();
        try{
            if(json != null) {
                JSONObject result = new JSONObject(json);
                boolean success = result.optBoolean("success");
                if (!success) {
                    return null;
                }
                JSONObject content = result.getJSONObject("content");
                JSONArray clazzArr = JsonUtils.getJSONArray(content, "list", null);
                if (clazzArr != null) {
                    for (int i = 0; i < clazzArr.length(); i++) {
                        Map<String,Object> clazzInfo = new HashMap<String,Object>();
                        JSONObject clazzJson = clazzArr.getJSONObject(i);
                        // The latest message title becomes msgDesc. MsgClazzModel uses it as the
                        // description for types "1" and "2" when it is not empty.
                        String lastMsg = JsonUtils.getString(clazzJson, "mesLasterTitle", (String) null);
                        int msgClazzNum = JsonUtils.getInt(clazzJson, "mesNoread", 0);
                        String mesType = JsonUtils.getString(clazzJson,"mesType",(String)null);
                        String updateTimeStr = JsonUtils.getString(clazzJson,"s_updateTime",(String)null);
                        // Server field names are renamed to the msg* keys that MsgClazzModel
                        // reads. msgType stays a string so it can be matched against the string
                        // keys of the preset map.
                        clazzInfo.put("msgType",mesType);
                        clazzInfo.put("msgNum",msgClazzNum);
                        clazzInfo.put("msgTime",updateTimeStr);
                        clazzInfo.put("msgDesc",lastMsg);
                        data.add(clazzInfo);
                    }
                    return data;
                }
            }
        }catch (Exception e){
            LogUtils2.logException(e);
        }
        return null;
    }
}
