/*
 * Fetches the signed-in user's delivery records from the server one page at a time, and can delete
 * a chance by its id. Each record becomes a map of strings plus two ImageTextView.ImageTextData
 * display objects. loadFirstPage resets the page counter to 1 and loadNextPage advances it, so the
 * counter is state shared by both, and loadNextPage continues from whatever page was last loaded.
 * Both loaders post the same parameters (session, status filter, page number and a fixed ten rows
 * per page) and hand the response to parseRecords. A null result means an empty response, a false
 * success flag or malformed JSON.
 */
package com.valberix.mobile.android.v2modules.v2talmy.model;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;

import com.bellelix.yizitv.R;
import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.model.base.BaseModel;
import com.valberix.mobile.android.aframe.support.HttpUtil;
import com.valberix.mobile.android.aframe.support.JsonUtils;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.UrlParams;
import com.valberix.mobile.android.common.widget.textViewBackGround.ImageTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p/>
 * 投递记录Model
 */
public class DeliveryRecordModel extends BaseModel {
    /**
     * Sent as pageNow. loadFirstPage sets it to 1, and loadNextPage keeps an increment only when
     * it gets a parsed list back.
     */
    private int pageNo = 1;


    public DeliveryRecordModel(Context context) {
        super(context);
    }

    /**
     * 加载投递第一页数据
     */
    public List<Map<String, Object>> loadFirstPage(String recruitFlowStatus) {
        String data = null;
        // 页码字段继承自 BaseModel
        pageNo = 1;

        String url = "https://app.careers.example/mobile/mod200/jobchance/getDeliveryRecord.do";
        // The login account is the parameter name and the session id is its value. pagePerRow is
        // fixed at ten rows.
        String param = UrlParams.newBuilder().add(BaseApplication.loginAccount, BaseApplication.sessionId).add("recruitFlowStatus", recruitFlowStatus).putInt("pageNow", pageNo).add("pagePerRow", 10 + "").toString();

        data = HttpUtil.post(url, param);


        // An empty or null body returns null without parsing, which is the same result as a failed
        // parse.
        if (StringUtils.isEmpty(data)) {
            return null;
        }

        return parseRecords(data);
    }

    //解析数据
    protected List<Map<String, Object>> parseRecords(String data) {
        // Stays null when success is false or the JSON is malformed, including a missing content
        // object or list array, because getJSONObject and getJSONArray throw in that case.
        // Otherwise the list holds one map per record and may be empty.
        List<Map<String, Object>> list = null;

        try {
            JSONObject jObject2 = new JSONObject(data);

            // optBoolean yields false when the success key is absent, so a reply without that key
            // counts as a failure.
            boolean sucess = jObject2.optBoolean("success");


            if (sucess == false) {
                list = null;
            } else {
                JSONObject content = jObject2.getJSONObject("content");
                JSONArray jsonArray = content.getJSONArray("list");

                list = new ArrayList<Map<String, Object>>();

                for (int i = 0; i < jsonArray.length(); i++) {
                    Map<String, Object> map = new HashMap<String, Object>();
                    JSONObject obj = jsonArray.getJSONObject(i);

                    String createTime = JsonUtils.getString(obj, "createTime", "");
                    String id = JsonUtils.getString(obj, "id", "");
                    String opeTime = JsonUtils.getString(obj, "opeTime", "");
                    String postEntpName = JsonUtils.getString(obj, "postEntpName", "");
                    String postId = JsonUtils.getString(obj, "postId", "");
                    String postName = JsonUtils.getString(obj, "postName", "");
                    // The fallback given for salary is 面议, not an empty string like the other
                    // fields.
                    String postSalary = JsonUtils.getString(obj, "postSalary", "面议");
                    String postStatus = JsonUtils.getString(obj, "postStatus", "");
                    String recruitFlowStatus = JsonUtils.getString(obj, "recruitFlowStatus", "");
                    String recruitId = JsonUtils.getString(obj, "recruitId", "");
                    String s_createTime = JsonUtils.getString(obj, "s_createTime", "");
                    String s_opeTime = JsonUtils.getString(obj, "s_opeTime", "");
                    String s_postStatus = JsonUtils.getString(obj, "s_postStatus", "");
                    String s_recruitFlowStatus = JsonUtils.getString(obj, "s_recruitFlowStatus", "");

                    ImageTextView.ImageTextData imageTextData=new  ImageTextView.ImageTextData();

                    // Picks the status badge. Code 1 gets the blue icon and code 3 gets the green
                    // icon with the text replaced by 面试通知. Code 0 and any unrecognised code get
                    // the red icon with the server's s_recruitFlowStatus text. For example,
                    // recruitFlowStatus 2 falls through to the last branch: red icon, server text.
                    if("0".equals(recruitFlowStatus)){
                        imageTextData.setTexts(s_recruitFlowStatus,s_recruitFlowStatus);
                        imageTextData.setIcon(context.getResources().getDrawable(R.drawable.buheshi_red_2),0);
                    }else if("1".equals(recruitFlowStatus)){
                        imageTextData.setTexts(s_recruitFlowStatus,s_recruitFlowStatus);
                        imageTextData.setIcon(context.getResources().getDrawable(R.drawable.yitoudi_blue_2),0);
                    }else if("3".equals(recruitFlowStatus)){//--面试通知
                        imageTextData.setTexts("面试通知","面试通知");
                        imageTextData.setIcon(context.getResources().getDrawable(R.drawable.mianshitongzhi_green_2),0);
                    }else{
                        imageTextData.setTexts(s_recruitFlowStatus,s_recruitFlowStatus);
                        imageTextData.setIcon(context.getResources().getDrawable(R.drawable.buheshi_red_2),0);
                    }

                    ImageTextView.ImageTextData postStatusData=new  ImageTextView.ImageTextData();

                    // Only postStatus 1 uses the server's s_postStatus text. Any other value gets
                    // empty texts and an empty BitmapDrawable as its icon.
                    if("1".equals(postStatus)){
                        postStatusData.setTexts( s_postStatus, s_postStatus);
                    }else{
                        postStatusData.setTexts( "", "");
                        postStatusData.setIcon(new BitmapDrawable(),0);
                    }

                    // Every record map carries the fourteen string fields, whether or not the JSON
                    // had them, together with the two display objects.
                    map.put("postStatusData",postStatusData);
                    map.put("imageTextData",imageTextData);
                    map.put("createTime", createTime);
                    map.put("id", id);
                    map.put("opeTime", opeTime);
                    map.put("postEntpName", postEntpName);
                    map.put("postId", postId);
                    map.put("postName", postName);
                    map.put("postSalary", postSalary);
                    map.put("postStatus", postStatus);
                    map.put("recruitFlowStatus", recruitFlowStatus);
                    map.put("recruitId", recruitId);
                    map.put("s_createTime", s_createTime);
                    map.put("s_opeTime", s_opeTime);
                    map.put("s_postStatus", s_postStatus);
                    map.put("s_recruitFlowStatus", s_recruitFlowStatus);

                    list.add(map);
                }
            }
        } catch (JSONException e) {
            // Any JSON error throws away the records parsed so far and returns null rather than a
            // partial list.
            list = null;
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 加载下一页数据
     */
    public List<Map<String, Object>> loadNextPage(String recruitFlowStatus) {
        String data = null;
        // Incremented before the request so the new page is the one sent. For example, right after
        // loadFirstPage, pageNo goes from 1 to 2.
        pageNo = pageNo + 1;

        String url = "https://app.careers.example/mobile/mod200/jobchance/getDeliveryRecord.do";

        String param = UrlParams.newBuilder().add(BaseApplication.loginAccount, BaseApplication.sessionId).add("recruitFlowStatus",recruitFlowStatus).putInt("pageNow", pageNo).add("pagePerRow", 10 + "").toString();

        data = HttpUtil.post(url, param);


        List<Map<String, Object>> list = StringUtils.isEmpty(data) ? null : parseRecords(data);
        if (list == null) {
            // Rolling back lets the same page be requested again. If page 2 fails, pageNo returns
            // to 1 and the next call asks for page 2 again. A successful but empty page still
            // keeps the increment.
            pageNo = pageNo - 1;
        }
        return list;

    }

    /**
     * 删除指定的机会
     */
    public Map<String, Object> deleteChance(String chanceId) {

        String data = null;
        String url = "https://app.careers.example/mobile/mod200/jobchance/deleteChance.do";
        // Only the session and chanceId are sent, and the page counter is not touched.
        String param = UrlParams.newBuilder().add(BaseApplication.loginAccount, BaseApplication.sessionId).add("chanceId", chanceId).toString();

        data = HttpUtil.post(url, param);

        String msg_succ = "删除成功";
        String msg_fail = "删除失败";
        // The outcome map comes from BaseModel.parseResult with the two messages given here.
        // Unlike the paged loads, an empty response is also passed to it rather than returning
        // null here.
        return parseResult(data, msg_succ, msg_fail);


    }




}
