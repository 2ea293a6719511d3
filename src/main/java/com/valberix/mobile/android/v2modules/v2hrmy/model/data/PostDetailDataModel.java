/*
 * Talks to the recruitment server about one job post the HR user manages: fetching its detail,
 * saving edits, and fetching the description text of a post category. Each request posts the
 * BaseApplication loginAccount/sessionId pair plus its own params, and returns null when the reply
 * is empty. fetchPostDetail turns the reply into a flat map for the edit screen. In that map,
 * select fields are wrapped as code/text pairs, the allure tags are de-duplicated, and the video
 * is packed as a VideoInfo.
 */
package com.valberix.mobile.android.v2modules.v2hrmy.model.data;

import android.content.Context;

import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.model.base.ShareModel;
import com.valberix.mobile.android.aframe.support.ParamsMap;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.UrlParams;
import com.valberix.mobile.android.aframe.support.HttpUtil;
import com.valberix.mobile.android.aframe.support.JsonUtils;
import com.valberix.mobile.android.common.widget.editText.SelectItemText.SelectItemData;
import com.valberix.mobile.android.aframe.widget.video.VideoInfo;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PostDetailDataModel extends ShareModel
{

  public PostDetailDataModel(Context paramContext)
  {
    super(paramContext);
  }
  

  /**
   * Fetches one post's detail by id. The result is null for an empty reply. Otherwise it is
   * whatever parsePostDetail returns, which is also null for a reply without success or one that
   * cannot be parsed.
   */
  public Map<String, Object> fetchPostDetail(String postId) {
    String parameter = UrlParams.newBuilder().
        put(BaseApplication.loginAccount, BaseApplication.sessionId).put("postId", postId).toString();
    
    String url = "https://app.recruit.example/mobile/mod200/post/mngPostDetail.do";
    String resultJson = HttpUtil.post(url, parameter);
    
    Map<String,Object> map;
    if(StringUtils.isEmpty(resultJson)){
      map = null;
    } else {
      map = parsePostDetail(resultJson);
    }
    
    return map;
  }
  
  /**
   * Turns a detail reply into the screen map. A reply whose success is not true gives null, and a
   * JSONException gives null. The reply's content object is expected to be present, since post,
   * entp and video are read from it without a check.
   */
  private Map<String, Object> parsePostDetail(String postListJson) {
    Map<String,Object> map = null;
    try {
      JSONObject jsonObj = new JSONObject(postListJson);
      boolean success = jsonObj.optBoolean("success",false);
      
      if(!success){
        map = null;
      }else{
        JSONObject content = jsonObj.optJSONObject("content");
        JSONObject post = content.optJSONObject("post");
        JSONObject entp = content.optJSONObject("entp");
        JSONArray e_postAllure = JsonUtils.getJSONArray(post, "e_postAllure", null);
        JSONObject video = content.optJSONObject("video");
        
        map = new HashMap<String, Object>();
        // entpIsAuth defaults to "0" when missing; every other string field read here defaults to
        // an empty string.
        String entpIsAuth = JsonUtils.getString(entp, "entpIsAuth", "0");
        map.put("entpIsAuth", entpIsAuth);
        String companyFullName = JsonUtils.getString(post, "companyFullName", "");
        String companyName = JsonUtils.getString(post, "companyName", "");
       
        
        String entpId = JsonUtils.getString(entp, "entpId", "");
        String gcPoslat = JsonUtils.getString(post, "gcPoslat", "");
        String gcPoslng = JsonUtils.getString(post, "gcPoslng", "");
        String isHot = JsonUtils.getString(post, "isHot", "");
        String isHurry = JsonUtils.getString(post, "isHurry", "");
        String positionlat = JsonUtils.getString(post, "positionlat", "");
        String positionlng = JsonUtils.getString(post, "positionlng", "");
        String postAllure = JsonUtils.getString(post, "postAllure", "");
        String postCatg = JsonUtils.getString(post, "postCatg", "");
        String postCatgCode = JsonUtils.getString(post, "postCatgCode", "");
        String postCity = JsonUtils.getString(post, "postCity", "");
        String postDes = JsonUtils.getString(post, "postDes", "");
        String postEnableStatus = JsonUtils.getString(post, "postEnableStatus", "");
        String postId = JsonUtils.getString(post, "postId", "");
        String postName = JsonUtils.getString(post, "postName", "");
        String postSalary = JsonUtils.getString(post, "postSalary", "");
        String postStatus = JsonUtils.getString(post, "postStatus", "");
        String postWorkplace = JsonUtils.getString(post, "postWorkplace", "");
        String postWorktype = JsonUtils.getString(post, "postWorktype", "");
        String publishStatus = JsonUtils.getString(post, "publishStatus", "");
        String recruitNum = JsonUtils.getString(post, "recruitNum", "");
        String reqAcademic = JsonUtils.getString(post, "reqAcademic", "");
        String reqJobExp = JsonUtils.getString(post, "reqJobExp", "");
        String s_companyName = JsonUtils.getString(post, "s_companyName", "");
        String s_postAllure = JsonUtils.getString(post, "s_postAllure", "");
        String s_postCity = JsonUtils.getString(post, "s_postCity", "");
        String s_postDes = JsonUtils.getString(post, "s_postDes", "");
        String s_postSalary = JsonUtils.getString(post, "s_postSalary", "");
        String s_postWorktype = JsonUtils.getString(post, "s_postWorktype", "");
        String s_recruitNum = JsonUtils.getString(post, "s_recruitNum", "");
        String s_reqAcademic = JsonUtils.getString(post, "s_reqAcademic", "");
        String s_reqJobExp = JsonUtils.getString(post, "s_reqJobExp", "");
        String snip_postAllure = JsonUtils.getString(post, "snip_postAllure", "");
        String videoId = JsonUtils.getString(post, "videoId", "");
        String s_postAuditStatus = JsonUtils.getString(post, "s_postAuditStatus", "");
        
        
     // 数据封装 -----start
        map.put("companyFullName", companyFullName);
        map.put("companyName", companyName);
        // The raw array stored here is overwritten further down by the de-duplicated ParamsMap
        // under the same key.
        map.put("e_postAllure", e_postAllure);
        map.put("entpId", entpId);
        map.put("gcPoslat", gcPoslat);
        map.put("gcPoslng", gcPoslng);
        map.put("isHot", isHot);
        map.put("isHurry", isHurry);
        map.put("positionlat", positionlat);
        map.put("positionlng", positionlng);
        map.put("postAllure", postAllure);
        map.put("postCatg", postCatg);
        map.put("postCatgCode", postCatgCode);
        map.put("postCity", postCity);
        map.put("postDes", postDes);
        map.put("postEnableStatus", postEnableStatus);
        map.put("postId", postId);
        // SelectItemData holds a code and a display text. Where the reply has only one value, as
        // for postName and postWorkplace, that value serves as both.
        map.put("postName", new SelectItemData(postName, postName));
        map.put("postSalary", postSalary);
        map.put("postStatus", postStatus);
        map.put("postWorkplace", new SelectItemData(postWorkplace, postWorkplace));
        map.put("postWorktype", postWorktype);
        map.put("publishStatus", publishStatus);
        map.put("recruitNum", recruitNum);
        map.put("reqAcademic", reqAcademic);
        map.put("reqJobExp", reqJobExp);
        
        map.put("postClass", new SelectItemData(postCatgCode, postCatg));
        
        map.put("s_companyName", new SelectItemData(s_companyName, s_companyName));
        map.put("s_postAllure", s_postAllure);
        // Each s_ field holds display text and is paired with its raw code, so s_postCity gets
        // postCity as code and s_postCity as text. snip_postAllure instead takes s_postAllure as
        // its code.
        map.put("s_postCity", new SelectItemData(postCity, s_postCity));
        map.put("s_postDes", s_postDes);
        
        map.put("s_postSalary", new SelectItemData(postSalary, s_postSalary));
        map.put("s_postWorktype", new SelectItemData(postWorktype, s_postWorktype));
        map.put("s_recruitNum", new SelectItemData(recruitNum, s_recruitNum));
        map.put("s_reqAcademic", new SelectItemData(reqAcademic, s_reqAcademic));
        map.put("s_reqJobExp", new SelectItemData(reqJobExp, s_reqJobExp));
        map.put("snip_postAllure", new SelectItemData(s_postAllure, snip_postAllure));
        map.put("videoId", videoId);
        
        // The audit status text "未上传" is replaced by an empty string, so nothing is shown for that
        // status.
        if("未上传".equals(s_postAuditStatus)){
          s_postAuditStatus = "";
        }
        
        map.put("s_postAuditStatus", s_postAuditStatus);
     // 数据封装 -----end
        
        //e_postAllure
        ParamsMap mapAllure = new ParamsMap();
        // Builds the tags under keys "0", "1", … in first-seen order, skipping any tagVal already
        // present, then appends "+" under the next key. Tags A, B, A give {0:A, 1:B, 2:+}. With no
        // array the map is just {0:+}.
        int j = 0;
        for(int i = 0 ; e_postAllure != null && i < e_postAllure.length(); i++){
          JSONObject jsonObject = (JSONObject) e_postAllure.get(i);
          // A missing tagVal makes getString throw JSONException, and then the whole method
          // returns null.
          String tagVal = jsonObject.getString("tagVal");
          if(mapAllure.containsValue(tagVal)){
            continue;
          }else{
            mapAllure.put(j+"", tagVal);
            j++;
          }
        }
        mapAllure.put(j+"", "+");
        
        map.put("e_postAllure", mapAllure);
      //video
        String videoCover = JsonUtils.getString(video, "videoCover", "");
        String videoPath = JsonUtils.getString(video, "videoPath", "");
        
        // The video is stored both as a VideoInfo under "dto" and as separate path and cover
        // strings.
        VideoInfo dto = new VideoInfo(videoCover, videoPath);
        
        map.put("dto", dto);
        map.put("videoPath", videoPath);
        map.put("videoCover", videoCover);
        
      }
      
      return map;
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return null;
  }


  /**
   * 更改职位信息
   */
  public Map<String, Object> savePost(ParamsMap params) {
    // Saves edits to a post, with the given params added after the session pair. It returns null
    // on an empty reply. Otherwise it hands the reply to parseResult with the success and failure
    // message texts.
    String parameter = UrlParams.newBuilder().
        put(BaseApplication.loginAccount, BaseApplication.sessionId).fillRequestParams(params).toString();
    
    String url = "https://app.recruit.example/mobile/mod200/post/editPost.do";
    String resultJson = HttpUtil.post(url, parameter);
    
    if(StringUtils.isEmpty(resultJson)){
      return null;
    }
    return parseResult(resultJson, "保存成功", "保存失败!");
  }
  
  /**
   * Fetches the description text for a post category code. It returns a map with "success" (false
   * when missing) and "content" (empty when missing), or null for an empty or unparsable reply.
   * Unlike parsePostDetail, it returns the map even when success is false.
   */
  public Map<String,Object> fetchPostDescription(String postCatgCode){
    String parameter = UrlParams.newBuilder()
        .put(BaseApplication.loginAccount, BaseApplication.sessionId)
        .put("postCatgCode", postCatgCode).toString();
    
    String url = "https://app.recruit.example/mobile/mod200/const/fetchPostDesc.do";
    String resultJson = HttpUtil.post(url, parameter);
    
    if(StringUtils.isEmpty(resultJson)){
      return null;
    }
    
    // The LinkedHashMap keeps "success" before "content" when the map is iterated.
    Map<String,Object> map = new LinkedHashMap<String, Object>();
    try {
      JSONObject jobj = new JSONObject(resultJson);
      boolean success = JsonUtils.getBoolean(jobj, "success", false);
      String content = JsonUtils.getString(jobj, "content", "");
      
      map.put("success", success);
      map.put("content", content);
    } catch (JSONException e) {
      e.printStackTrace();
      return null;
    }
    
    return map;
  }
}
