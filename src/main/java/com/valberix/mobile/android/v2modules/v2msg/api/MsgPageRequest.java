/*
 * Fetches pages of messages of a given type and turns each JSON message into a flat map keyed for
 * the list adapters. pageNo is shared state: loadFirstPage resets it to 1, and every non-empty
 * reply advances it by one. parseMessageList unwraps the success/content/list envelope.
 * parseMessage copies the fields, derives an icon from the type and builds the display text.
 */
package com.valberix.mobile.android.v2modules.v2msg.api;

import android.content.Context;
import android.text.TextUtils;

import com.bellelix.yizitv.R;
import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.model.base.BaseModel;
import com.valberix.mobile.android.aframe.support.DataUtils;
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
 * @desc list 解析
 *
 */
public class MsgPageRequest extends BaseModel{

    public MsgPageRequest(Context context) {
        super(context);
    }

    /**页码*/
    private int pageNo = 1;

    /**
     * Never returns null: a null JSON object gives an empty map. Title, content and the related
     * title and description default to "". Other string fields default to null, and numeric fields
     * default to 0.
     */
    public static Map<String,Object> parseMessage(JSONObject msgJson){
        Map<String,Object> map = new HashMap<String,Object>();
        if(msgJson != null){
            String msgTitle = JsonUtils.getString(msgJson,"mesTitle","");
            String msgContent = JsonUtils.getString(msgJson,"mesContent","");
            String msgIcon = JsonUtils.getString(msgJson,"mesIcon",(String)null);
            String msgTime = JsonUtils.getString(msgJson,"s_sendTime",(String)null);
            int msgType = JsonUtils.getInt(msgJson,"mesType",0);
            int showType = JsonUtils.getInt(msgJson,"showType",0);
            String status = JsonUtils.getString(msgJson,"status",(String)null);
            String rulbusIcon = JsonUtils.getString(msgJson,"s_relBusIcon",(String)null);
            String rulbusTitle = JsonUtils.getString(msgJson,"relBusTitle","");
            String rulbusContent = JsonUtils.getString(msgJson,"relBusDesc","");
            // reqParam is read as a string, and the ids below are read from that string, each
            // defaulting to "".
            String reqPageCode = JsonUtils.getString(msgJson,"reqPageCode",(String)null);
            String relBusId = JsonUtils.getString(msgJson,"relBusId",(String)null);
            String reqParam = JsonUtils.getString(msgJson,"reqParam",(String)null);
            String msgId = JsonUtils.getString(msgJson,"id",(String)null);

            if(TextUtils.isEmpty(msgContent)){
                msgContent = "";
            }
            String userId = JsonUtils.getString(reqParam,"userId","");
            String enpId = JsonUtils.getString(reqParam,"entpId","");
            String postId = JsonUtils.getString(reqParam,"postId","");
            String postName = JsonUtils.getString(reqParam,"postName","");
            String activityId = JsonUtils.getString(reqParam,"activityId","");
            String activityName = JsonUtils.getString(reqParam,"activityName","");
            String courseId = JsonUtils.getString(reqParam,"courseId","");
            String resumeId = JsonUtils.getString(reqParam,"resumeId","");
            String chanceId = JsonUtils.getString(reqParam,"chanceId","");
            String reqruitId = JsonUtils.getString(reqParam,"recruitId","");

            // The icon is derived from the numeric type, not taken from the server's icon field.
            map.put("msgIcon",getMsgIcon(msgType));
            map.put("msgTime",msgTime);
            // The content shown in the list is the bracketed title joined with the content. It is
            // passed to DataUtils.buildColoredText together with the related-business title.
            map.put("msgContent", DataUtils.buildColoredText(joinTitleAndContent(msgTitle, msgContent), rulbusTitle));
            map.put("msgTitle",msgTitle);
            map.put("msgDesc",DataUtils.buildColoredText(msgContent, rulbusTitle));
            map.put("rulbusIcon",rulbusIcon);
            map.put("rulbusTitle",rulbusTitle);
            map.put("rulbusContent",DataUtils.fromHtml(rulbusContent));
            map.put("msgId",msgId);
            map.put("reqPageCode",reqPageCode);
            map.put("relBusId",relBusId);
            map.put("reqParam",reqParam);
            // Stored as an Integer. MsgListAdapter shows the related block only when this is 1.
            map.put("showType",showType);
            map.put("status",status);

            map.put("userId",userId);
            map.put("entpId",enpId);
            map.put("postId",postId);
            map.put("postName",postName);
            // 活动
            map.put("activityId",activityId);
            map.put("activityName",activityName);
            // 课程
            map.put("courseId",courseId);
            map.put("resumeId",resumeId);
            map.put("chanceId",chanceId);
            map.put("recruitId",reqruitId);
        }
        return map;
    }

    /**
     * Example: title "Notice" and content "Hi" give "【Notice】Hi". An empty title gives "Hi", and
     * both empty give "".
     */
    private static String joinTitleAndContent(String title,String content){
        String onWords = "";
        if(!TextUtils.isEmpty(title)){
            onWords = "【" + title + "】";
        }
        if(!TextUtils.isEmpty(content)){
            onWords += content;
        }
        return onWords;
    }

    /**
     * Types 1 and 2, and any type not listed, get the default drawable. Types 3 and 4 share one
     * drawable, and 5 and 6 each have their own.
     */
    public static int getMsgIcon(int msgType){
        int iconRes = R.drawable.xiaoyi;
        switch (msgType){
            case 1:
            case 2:
                iconRes = R.drawable.xiaoyi;
                break;
            case 3:
            case 4:
                iconRes = R.drawable.qiuzhi;
                break;
            case 5:
                iconRes = R.drawable.huodong;
                break;
            case 6:
                iconRes = R.drawable.kecheng;
                break;
        }
        return iconRes;
    }

    /**加载消息*/
    public List<Map<String,Object>> loadFirstPage(String msgType){
        // Resets the counter so that a first load always requests page 1.
        pageNo = 1; // 开始从第一页第一条数据读取
        String url = "https://app.jobsite.example/mobile/mod200/msgbox/message/listMessage.do";
        String params = UrlParams.newBuilder().add(BaseApplication.loginAccount,BaseApplication.sessionId)
                .add("pageNow",pageNo).add("pagePerRow","10").add("mesType",msgType).toString();
        String result = HttpUtil.post(url,params);
        if(StringUtils.isEmpty(result)){
            return null;
        }else{
            // The counter advances on any non-empty reply, even when parseMessageList then returns
            // null.
            pageNo = pageNo+1;
            return parseMessageList(result);
        }
    }

    /**
     * Uses the current counter without resetting it. Without an earlier first load, the counter
     * still starts at 1, so this requests page 1.
     */
    public List<Map<String,Object>> loadNextPage(String msgType) {
        String url = "https://app.jobsite.example/mobile/mod200/msgbox/message/listMessage.do";
        String params = UrlParams.newBuilder().add(BaseApplication.loginAccount,BaseApplication.sessionId)
                .add("pageNow",pageNo).add("pagePerRow","10").add("mesType",msgType).toString();
        String result = HttpUtil.post(url,params);
        if(StringUtils.isEmpty(result)){
            return null;
        }else{
            pageNo = pageNo+1;
            return parseMessageList(result);
        }
    }

    /**
     * Returns null when the JSON is null, when "success" is false or absent (optBoolean gives
     * false), when the list is missing, or when parsing throws. An empty array gives an empty
     * list.
     */
    private List<Map<String,Object>> parseMessageList(String json){
        if( json != null ) {
            List<Map<String,Object>> data = new ArrayList<Map<String,Object>>();
            try {
                JSONObject result = new JSONObject( json );
                boolean success = result.optBoolean( "success" );
                if(!success){
                    return null;
                }
                // getJSONObject throws if "content" is missing. The exception is logged below and
                // null is returned.
                JSONObject content = result.getJSONObject( "content" );
                JSONArray msgArr = JsonUtils.getJSONArray( content, "list", null );
                if( msgArr != null ) {
                    for( int i = 0; i < msgArr.length(); i++ ) {
                        JSONObject msgJson = msgArr.getJSONObject( i );
                        Map<String, Object> map = parseMessage(msgJson);
                        // parseMessage never returns null, so every array element is added.
                        if(map != null){
                            data.add(map);
                        }
                    }
                    return data;
                }
            }catch( Exception e ) {
                LogUtils2.logException( e );
            }
        }
        return null;
    }


}
