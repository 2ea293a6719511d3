/*
 * Loads paged lists of candidate chances for the HR side and turns each JSON row into a map for
 * display. loadFirstPage and loadNextPage keep the page counter and call loadPage. loadPage adds
 * the login session, picks an endpoint from the activity's popup position and passes the response
 * to parseList. parseList copies each row's fields into a map and adds a sex icon and a
 * handling-state label built from context resources. removeChance posts the activity's stored
 * chanceId to a delete endpoint.
 */
package com.valberix.mobile.android.v2modules.v2hrmy.chance.list;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bellelix.yizitv.R;
import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.model.base.ShareModel;
import com.valberix.mobile.android.aframe.support.DataUtils;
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

public class HrChanceListModel extends ShareModel {
    /**
     * Holds the next page to request. loadFirstPage resets it to 1 and leaves it at 2.
     * loadNextPage advances it only after a non-null result, so a failed request retries the same
     * page.
     */
    private int currentPage=1;
    /**
     * The number of rows per page, sent as pagePerRow by both load methods.
     */
    private int pageSize5=10;
    public HrChanceListModel(Context context) {
        super(context);
    }

    public List<Map<String, Object>> loadFirstPage() {
        currentPage=1;
        List<Map<String, Object>> data = loadPage(1, pageSize5);
        // The counter is incremented even when the request fails and returns null, so a following
        // loadNextPage asks for page 2.
        currentPage++;
        return data;
    }

    public List<Map<String, Object>> loadNextPage() {
        List<Map<String, Object>> data = loadPage(currentPage, pageSize5);
        if (data != null)
            currentPage++;
        return data;
    }

    /**
     * colStart is sent as pageNow, and the account key and session id go in as one parameter pair.
     * The result is null for an empty response or malformed JSON, and an empty list when the
     * server reports success false.
     */
    public List<Map<String, Object>> loadPage(int colStart,int pageSize) {
        String params = UrlParams.newBuilder()
                .add(BaseApplication.loginAccount, BaseApplication.sessionId).add("pageNow",colStart ).add("pagePerRow", pageSize).toString();
        // The URL can be null when the stored position is outside 0 to 3, and that null is then
        // passed to HttpUtil.request.
        String url=getListUrl();
        String json = HttpUtil.request(url, params);
        if (StringUtils.isEmpty(json)) {
            return null;
        }
        return parseList(json);

    }
    private int getPopupPosition() {
        // This is 0 when the param is missing or DataUtils.toInt returns null.
        Integer positionInt = DataUtils.toInt(getActivityParam("vPopupItemPosition"));
        if (positionInt != null)
            return positionInt;
        return 0;
    }
    private String getListUrl(){
        String url = null;
        int vPopupItemPosition=getPopupPosition();
        // Positions 0 to 3 each select one endpoint path: resume list, new chances, sent
        // interviews and not-suitable chances. Any other value leaves url null.
        switch (vPopupItemPosition) {
            case 0:
                url = "https://app.recruit.example/mobile/mod200/hrRecruit/hrManagerResumeList.do";
                break;
            case 1:
                url = "https://app.recruit.example/mobile/mod200/hrRecruit/hrNewChance.do";
                break;
            case 2:
                url = "https://app.recruit.example/mobile/mod200/hrRecruit/alreadySendInterviewList.do";
                break;
            case 3:
                url = "https://app.recruit.example/mobile/mod200/hrRecruit/getNoOkChanceList.do";
                break;
            default:
        }
        return url;
    }

    protected List<Map<String, Object>> parseList(String json) {
        List<Map<String, Object>> list = new ArrayList<Map<String,Object>>();
        try {
            JSONObject jobj = new JSONObject(json);
            // getBoolean throws when success is missing, so such a response ends in the catch and
            // returns null. When success is false, the loop is skipped and the list stays empty.
            boolean success = jobj.getBoolean("success");
            if (success) {
                JSONObject contentJobj = jobj.getJSONObject("content");
                JSONArray jArray = contentJobj.getJSONArray("list");
                for (int i = 0; i < jArray.length(); i++) {
                    Map<String, Object> map = new HashMap<String, Object>();
                    JSONObject obj = (JSONObject) jArray.get(i);
                    // Every field has a default, an empty string or 0 for talHandleState, so a row
                    // with missing keys is still added rather than rejected.
                    String chanceCode = JsonUtils.getString(obj,"chanceCode","");
                    String chanceSource= JsonUtils.getString(obj,"chanceSource","");
                    String createTime= JsonUtils.getString(obj,"createTime","");
                    String hrInternalState= JsonUtils.getString(obj,"hrInternalState","");
                    String hrUserId= JsonUtils.getString(obj,"hrUserId","");
                    String id= JsonUtils.getString(obj,"id","");
                    String postId= JsonUtils.getString(obj,"postId","");
                    String recruitId= JsonUtils.getString(obj,"recruitId","");
                    String isViewed= JsonUtils.getString(obj,"isViewed","");
                    String postName= JsonUtils.getString(obj,"postName","");
                    String postEntpId= JsonUtils.getString(obj,"postEntpId","");
                    String recTime= JsonUtils.getString(obj,"recTime","");
                    String recToTime= JsonUtils.getString(obj,"recToTime","");
                    String recommendLog= JsonUtils.getString(obj,"recommendLog","");
                    String reserveTime= JsonUtils.getString(obj,"reserveTime","");
                    String status= JsonUtils.getString(obj,"status","");
                    String talAge= JsonUtils.getString(obj,"talAge","");
                    String talBirthYear= JsonUtils.getString(obj,"talBirthYear","");
                    String talEduBackground= JsonUtils.getString(obj,"talEduBackground","");
                    int talHandleState= JsonUtils.getInt(obj,"talHandleState",0);
                    String s_hrInternalState= JsonUtils.getString(obj,"s_hrInternalState","");
                    String talMobile= JsonUtils.getString(obj,"talMobile","");
                    String talName= JsonUtils.getString(obj,"talName","");
                    String talNowPosition= JsonUtils.getString(obj,"talNowPosition","");
                    String talPic= JsonUtils.getString(obj,"talPic","");
                    String talPost= JsonUtils.getString(obj,"talPost","");
                    String talResumeId= JsonUtils.getString(obj,"talResumeId","");
                    String talSalary= JsonUtils.getString(obj,"talSalary","");
                    String talSex= JsonUtils.getString(obj,"talSex","");
                    String talUserId= JsonUtils.getString(obj,"talUserId","");
                    String s_talWorklife= JsonUtils.getString(obj,"s_talWorklife","");
                    String s_talWorkcity= JsonUtils.getString(obj,"s_talWorkcity","");
                    String s_talSalary= JsonUtils.getString(obj,"s_talSalary","");
                    String s_talPic= JsonUtils.getString(obj,"s_talPic","");
                    String s_talEduBackground= JsonUtils.getString(obj,"s_talEduBackground","");
                    String s_reserveTime= JsonUtils.getString(obj,"s_reserveTime","");
                    String s_createTime= JsonUtils.getString(obj,"s_createTime","");

                    // The male icon is the default. Only talSex "1" switches to the female icon,
                    // so an empty or unknown value shows male.
                    Drawable sexImage=context.getResources().getDrawable(R.drawable.sex_man);
                    if("1".equals(talSex)){
                        sexImage=context.getResources().getDrawable(R.drawable.sex_woman);
                    }

                    ImageTextView.ImageTextData imageTextData=new ImageTextView.ImageTextData();
                    // Only states 0, 1 and 5 set a label and icon. Any other value leaves
                    // imageTextData with no text or image, and it is still stored under stateICon.
                    switch (talHandleState){
                        case 0: // 未处理
                            String resumeStatus="未处理";
                            imageTextData.setText(resumeStatus,resumeStatus);
                            imageTextData.setImage(context.getResources().getDrawable(R.drawable.yitoudi_blue_2),R.drawable.yitoudi_blue_2);
                            break;
                        case 1:
                            resumeStatus="已发面试";
                            imageTextData.setText(resumeStatus,resumeStatus);
                            imageTextData.setImage(context.getResources().getDrawable(R.drawable.mianshitongzhi_green_2),R.drawable.mianshitongzhi_green_2);
                            break;
                        case 5:
                            resumeStatus="不合适";
                            imageTextData.setText(resumeStatus,resumeStatus);
                            imageTextData.setImage(context.getResources().getDrawable(R.drawable.buheshi_red_2),R.drawable.buheshi_red_2);
                            break;
                    }

                    if(s_hrInternalState.equals("已推荐")){

                    }

                    // Keys match the JSON names, so consumers read the server's field names
                    // directly. talHandleState stays an int while every other field is a string,
                    // and stateICon and sexImage hold view objects.
                    map.put("postId",postId);
                    map.put("s_talWorklife",s_talWorklife);
                    map.put("s_talWorkcity",s_talWorkcity);
                    map.put("s_talSalary",s_talSalary);
                    map.put("recruitId",recruitId);
                    map.put("s_talPic",s_talPic);
                    map.put("s_talEduBackground",s_talEduBackground);
                    map.put("s_reserveTime",s_reserveTime);
                    map.put("s_createTime",s_createTime);
                    map.put("stateICon",imageTextData); // 非数据
                    map.put("sexImage",sexImage); // 非数据
                    map.put("postName",postName);

                     map.put("chanceCode",chanceCode);
                     map.put("chanceSource",chanceSource);
                     map.put("createTime",createTime);
                     map.put("hrInternalState",hrInternalState);
                     map.put("hrUserId",hrUserId);
                     map.put("id",id);
                   
                     map.put("isViewed",isViewed);
                   
                     map.put("postEntpId",postEntpId);
                     map.put("recTime",recTime);
                     map.put("recToTime",recToTime);
                     map.put("recommendLog",recommendLog);
                     map.put("reserveTime",reserveTime);
                     map.put("status",status);
                     map.put("talAge",talAge);
                     map.put("talBirthYear",talBirthYear);
                     map.put("talEduBackground",talEduBackground);
                     map.put("talHandleState",talHandleState);
              
                     map.put("talMobile",talMobile);
                     map.put("talName",talName);
                     map.put("talNowPosition",talNowPosition);
                     map.put("talPic",talPic);
                     map.put("talPost",talPost);
                     map.put("talResumeId",talResumeId);
                     map.put("talSalary",talSalary);
                     map.put("talSex",talSex);
                     map.put("talUserId",talUserId);
                     map.put("A","带转换");

                    list.add(map);
                }
            }
        } catch (JSONException e) {
            // Any JSONException throws away the rows parsed so far and returns null, so callers
            // see null for both an empty response and a malformed one.
            e.printStackTrace();
            return null;
        }
        return list;
    }

    /**
     * Resolves a drawable through the model's context. parseList calls getResources directly
     * instead of using this.
     */
    protected Drawable loadDrawable(int resId) {
        return context.getResources().getDrawable(resId);
    }

    public Map<String, Object> removeChance() {
        // The chance id comes from the activity param chanceId, not from an argument, so the
        // hosting screen must have stored it first.
        String chanceId = getActivityParamString("chanceId");
        String params = UrlParams.newBuilder()
                .add(BaseApplication.loginAccount, BaseApplication.sessionId).add("chanceId", chanceId).toString();
        String url= "https://app.recruit.example/mobile/mod200/hrRecruit/removeChance.do";
        String json = HttpUtil.request(url, params);
        if (StringUtils.isEmpty(json)) {
            return null;
        }
        // An empty response returns null. Otherwise the result of parseResultDefault is returned,
        // with 删除失败! passed as the failure message.
        return parseResultDefault(json,"删除失败!");
    }



}
