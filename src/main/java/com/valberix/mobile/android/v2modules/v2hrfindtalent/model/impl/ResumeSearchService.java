/*
 * Pages through a remote resume search, turning each returned resume into a map of display values
 * for a list, and also posts a resume preselection request. loadFirstPage and loadNextPage set the
 * shared currentPage counter before calling fetchResumes, which posts the query and hands the
 * reply to parseResumes. fetchResumes creates the HrReadedStore on first use, and parseResumes
 * relies on it to grey out resumes already viewed. A null result means an empty, unsuccessful or
 * unparsable reply, while an empty list means the server returned no rows.
 */
package com.valberix.mobile.android.v2modules.v2hrfindtalent.model.impl;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bellelix.yizitv.R;
import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.model.base.ShareModel;
import com.valberix.mobile.android.aframe.model.entity.ImageOptions;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.HttpUtil;
import com.valberix.mobile.android.aframe.support.JsonUtils;
import com.valberix.mobile.android.aframe.support.LogUtils2;
import com.valberix.mobile.android.aframe.support.ParamsMap;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.UrlParams;
import com.valberix.mobile.android.common.readed.HrReadedStore;
import com.valberix.mobile.android.v2modules.v2common.utils.TextViewStyle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResumeSearchService extends ShareModel {
    /**
     * Sent as pageNow. It starts at 1 and is shared by every fetch on this instance, changed only
     * by loadFirstPage and loadNextPage.
     */
    private int currentPage = 1;// 当前页码
    /**
     * Overwritten on each fetch with the caller's pagePerRow value before it is sent, so the
     * initial 10 never reaches the server.
     */
    private int pageSize2 = 10;
    /**
     * Created lazily by fetchResumes, so it stays null until the first page load.
     */
    private HrReadedStore viewStore;

    public ResumeSearchService(Context context) {
        super(context);
    }

    public List<Map<String, Object>> loadFirstPage(ParamsMap map) {
        // Resets paging so a new search or refresh starts again at page 1.
        currentPage = 1;
        return fetchResumes(map);
    }

    public List<Map<String, Object>> loadNextPage(ParamsMap serMap) {
        // Advances first so fetchResumes sends the next page number. On a null result the counter
        // steps back: if page 3 fails it returns to 2, so a retry asks for page 3 again. An empty
        // list counts as success and keeps the increment.
        currentPage++;
        List<Map<String, Object>> result = fetchResumes(serMap);
        if (result == null) {
            currentPage--;
        }
        return result;
    }

    private List<Map<String, Object>> fetchResumes(ParamsMap map) {
        if (viewStore == null) {
            viewStore = new HrReadedStore(context);
        }
        List<Map<String, Object>> resArrayList = null;
        String url = "https://app.jobportal.example/mobile/mod201/resumesSearch/resumeList.do";

        // The page size comes from the caller's map, and DataUtils.toInt decides what a missing or
        // non-numeric value becomes.
        pageSize2 = DataUtils.toInt(map.get("pagePerRow"));
        String param = UrlParams.newBuilder()
                .put(BaseApplication.loginAccount, BaseApplication.sessionId)
                .putInt("pageNow", currentPage)
                .putInt("pagePerRow", pageSize2)
                .putAll(map)
                .toString();
        String json = HttpUtil.post(url, param);
        if (StringUtils.isEmpty(json)) {
            resArrayList = null;
        } else {
            resArrayList = parseResumes(json);
            // Retry without the login credentials when the first request returns nothing
            if (resArrayList == null || resArrayList.size() == 0) {
                // The second query carries the same page number and filters, so the retry does not
                // move currentPage.
                param = UrlParams.newBuilder()
                        .putInt("pageNow", currentPage)
                        .putInt("pagePerRow", pageSize2)
                        .putAll(map)
                        .toString();
                json = HttpUtil.post(url, param);
                if (StringUtils.isEmpty(json)) {
                    resArrayList = null;
                } else {
                    resArrayList = parseResumes(json);
                }
            }
        }
        return resArrayList;
    }

    private List<Map<String, Object>> parseResumes(String json) {
        List<Map<String, Object>> list = new ArrayList<>();
        try {
            JSONObject jobj = new JSONObject(json);
            // content is read before success is checked. A reply without a content object
            // therefore throws JSONException and ends in null, even when success is false.
            JSONObject content = jobj.getJSONObject("content");
            Map<String, Object> map = null;
            // An unsuccessful reply gives null. A successful reply with an empty list array gives
            // an empty list.
            if (!jobj.getBoolean("success")) {
                list = null;
            } else {
                JSONArray listArray = content.getJSONArray("list");
                for (int i = 0; i < listArray.length(); i++) {
                    JSONObject jsonObject = listArray.getJSONObject(i);
                    map = new HashMap<String, Object>();

                    // Each field is read with a fixed fallback as the third argument, so a sparse
                    // row still fills every map key.
                    String belongProfn = JsonUtils.getString(jsonObject, "belongProfn", "");// 专业
                    String userSex = JsonUtils.getString(jsonObject, "userSex", "0");// 性别
                    String isHot = JsonUtils.getString(jsonObject, "isHot", "0");// 是否是精选简历,
                    // 0
                    // 不是
                    String isHasVideo = JsonUtils
                            .getString(jsonObject, "isHasVideo", "1");// 是否有视频
                    // 0无视频
                    // 1有视频

                    String highestSchool = JsonUtils.getString(jsonObject,
                            "highestSchool", "");// 学校
                    String headPic = JsonUtils.getString(jsonObject, "headPic",
                            "");// 人的头像
                    String highestEdu = JsonUtils.getString(jsonObject,
                            "highestEdu", "本科");// 学历
                    String hopeCityName = JsonUtils.getString(jsonObject,
                            "hopeCityName", "北京");// 期望城市
                    String hopePost = JsonUtils.getString(jsonObject,
                            "hopePost", "");// 期望职位
                    String hopeSalary = JsonUtils.getString(jsonObject,
                            "hopeSalary", "6-8k");// 期望工资
                    String resumeId = JsonUtils.getString(jsonObject,
                            "resumeId", "");
                    String talId = JsonUtils.getString(jsonObject, "talId", "");
                    String talLocation = JsonUtils.getString(jsonObject,
                            "talLocation", "");
                    // The fallback name is built from resumeId, which is read above. A row with
                    // resumeId 42 and no userName gets the fixed prefix followed by 42.
                    String userName = JsonUtils.getString(jsonObject,
                            "userName", new StringBuilder().append("用户")
                                    .append(resumeId).toString());// 名字
                    String videoCover = JsonUtils.getString(jsonObject,
                            "videoCover", "");// 视频封面地址
                    String videoPath = JsonUtils.getString(jsonObject,
                            "videoPath", "");// 视频地址
                    String workExperience = JsonUtils.getString(jsonObject,
                            "workExperience", "应届生");// 多少年工作经验
                    String workNature = JsonUtils.getString(jsonObject,
                            "workNature", "全职");// 全职还是兼职
                    String userMark = JsonUtils.getString(jsonObject,
                            "userMark", "文艺青年");// 描述
                    String talTagStr = "";
                    // optJSONArray returns null when talTag is missing or is not an array, and
                    // both loops below check for that.
                    JSONArray talTag = jsonObject.optJSONArray("talTag");
                    if (talTag != null) {
                        // Joins only string elements with commas and skips the others. The comma
                        // is left off only when the last element is a string, so ["a", 5, "b"]
                        // gives "a,b" while ["a", "b", 5] gives "a,b,".
                        for (int t = 0; t < talTag.length(); t++) {
                            if (talTag.get(t) instanceof String) {
                                if (t == talTag.length() - 1) {
                                    talTagStr = new StringBuilder()
                                            .append(talTagStr)
                                            .append(talTag.get(t)).toString();
                                } else {
                                    talTagStr = new StringBuilder()
                                            .append(talTagStr)
                                            .append(talTag.get(t)).append(",")
                                            .toString();
                                }
                            }
                        }
                    }
                    // The same string elements are kept as a list under talTag, next to the joined
                    // form stored under talTagStr.
                    List<String> arrayList = new ArrayList<>();
                    if (talTag != null) {
                        for (int ti = 0; ti < talTag.length(); ti++) {
                            if (talTag.get(ti) instanceof String) {
                                arrayList.add((String) talTag.get(ti));
                            }
                        }
                    }
                    // Builds the school and major line. With both present it gives "School |
                    // Major", with only one it gives that value alone, and with neither it uses a
                    // fixed placeholder text.
                    String school_technical = "";
                    if (!StringUtils.isEmpty(highestSchool)) {
                        school_technical += highestSchool;
                        if (!StringUtils.isEmpty(belongProfn)) {
                            school_technical += " | " + belongProfn;
                        }
                    } else if (!StringUtils.isEmpty(belongProfn)) {
                        school_technical += belongProfn;
                    } else {
                        school_technical = "TA还没有填写经历哦";
                    }
                    Drawable userSexIcon;
                    // Only userSex "1" picks the woman icon. The default "0" and any other value
                    // pick the man icon.
                    if ("1".equals(userSex)) {
                        userSexIcon = context.getResources().getDrawable(
                                R.drawable.sex_woman);
                    } else {
                        userSexIcon = context.getResources().getDrawable(
                                R.drawable.sex_man);
                    }
                    map.put("isHasVideo", isHasVideo);
                    map.put("isHot", isHot);
                    map.put("userSexIcon", userSexIcon);
                    map.put("school_technical", school_technical);
                    // The same resource name is used for the loading, empty and error states, with
                    // headPic as the URL. An empty headPic still yields an options object.
                    ImageOptions imd = new ImageOptions();
                    imd.setBeforeLoadImageId("head");
                    imd.setEmptyUriImageId("head");
                    imd.setErrorImageId("head");
                    imd.setHttpUrl(headPic);
                    map.put("headPic", imd);
                    map.put("highestEdu", highestEdu);
                    map.put("hopeCityName", hopeCityName);
                    try {
                        // Already viewed resumes show their post in grey
                        if(viewStore.isReaded(viewStore.getReadedType(), talId)){
                            TextViewStyle data = new TextViewStyle();
                            data.setTextColor("#8d8d8d");
                            data.setText(hopePost);
                            map.put("hopePost", data);
                        }else{
                            map.put("hopePost", hopePost);
                        }
                    } catch (Exception e) {
                        map.put("hopePost", hopePost);
                        LogUtils2.logException(e);
                    }
                    map.put("hopeSalary", hopeSalary);
                    map.put("resumeId", resumeId);
                    map.put("talId", talId);
                    map.put("talLocation", talLocation);
                    map.put("talTagStr", talTagStr);
                    map.put("talTag", arrayList);
                    map.put("userName", userName);
                    map.put("userMark", userMark);
                    map.put("videoCover", videoCover);
                    map.put("videoPath", videoPath);
                    // The workNature value is stored under the key natureWork, so readers of the
                    // map must use that key.
                    map.put("natureWork", workNature);
                    map.put("workExperience", workExperience);
                    list.add(map);
                }
            }
        } catch (JSONException e) {
            // A JSON error in any row discards the whole page, including rows already parsed, and
            // the method returns null.
            e.printStackTrace();
            list = null;
        }
        return list;
    }

    /**
     * 简历初选
     */
    public Map<String, Object> preselectResumes(String resumeIds) {

        String url = "https://app.jobportal.example/mobile/mod200/hrRecruit/fristSelectResume.do";

        // resumeIds is sent as one string exactly as given, with its format set by the caller. An
        // empty reply gives null; otherwise parseResultDefault builds the result using the failure
        // message.
        String param = UrlParams.newBuilder()
                .put(BaseApplication.loginAccount, BaseApplication.sessionId)
                .put("resumeIds", resumeIds)
                .toString();

        Map<String, Object> resMap = null;
        String json = HttpUtil.post(url, param);
        if (StringUtils.isEmpty(json)) {
            resMap = null;
        } else {
            resMap = this.parseResultDefault(json, "初选失败!");
        }

        return resMap;
    }

}
