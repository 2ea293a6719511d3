/*
 * Builds the tree of circles and members that a user picks push targets from, and sends the chosen
 * member ids to one of two server actions. buildCircleTree asks HrCircleListModel for the first
 * page of circles. For each usable circle it asks HrCircleUserListModel for the members and turns
 * the results into GroupItem and ChildItem nodes. pushToResume and pushToChance both join the
 * selected ids with commas, post them with the session credential, and use parseResponse for the
 * reply. Both push methods return null when the request gives no text.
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
import com.valberix.mobile.android.aframe.widget.expandable.ChildItem;
import com.valberix.mobile.android.aframe.widget.expandable.GroupItem;
import com.valberix.mobile.android.modules.circle.data.HrCircleListModel;
import com.valberix.mobile.android.modules.circle.data.HrCircleUserListModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LeaderPushApi extends BaseModel {

    /**
     * Both helper models are made once in the constructor with the same context and reused for
     * every tree build.
     */
    private HrCircleUserListModel circleMemberApi;
    private HrCircleListModel circleListApi;

    public LeaderPushApi(Context context) {
        super(context);
        circleMemberApi = new HrCircleUserListModel(context);
        circleListApi = new HrCircleListModel(context);
    }

    /**
     * Makes one circle-list request plus one member request for each valid circle, so five circles
     * cost six calls. Only the first page of circles is loaded.
     */
    public List<GroupItem> buildCircleTree() {
        List<GroupItem> dataList = new ArrayList<GroupItem>();
        //首先查询圈子列表
        List<Map<String, Object>> circleList = circleListApi.loadFirstPage();
        // A null circle list gives an empty tree rather than an error.
        if (circleList != null) {
            for (Map<String, Object> mapCircle : circleList) {
                //每个圈子查询成员列表
                String circleId = DataUtils.toStr(mapCircle.get("circleId"));
                String circleName = DataUtils.toStr(mapCircle.get("circleName"));
                // Circles without an id or a name are skipped before any member request is made
                // for them.
                if (TextUtils.isEmpty(circleId) || TextUtils.isEmpty(circleName)) {
                    continue;
                }
                List<Map<String, Object>> memberList = circleMemberApi.loadCircleUsers(circleId);
                List<ChildItem> list = new ArrayList<ChildItem>();
                // Each member becomes a ChildItem made from its id and display name. The raw
                // values are cast straight to String instead of going through DataUtils as the
                // circle fields do.
                for (Map<String, Object> mapMember : memberList) {
                    String memberUserId = (String) mapMember.get("memberUserId");
                    String memberUserName = (String) mapMember.get("memberUserName");
                    // Members without an id or a name are dropped, but their circle is still added
                    // and may end up with no children.
                    if (TextUtils.isEmpty(memberUserId) || TextUtils.isEmpty(memberUserName)) {
                        continue;
                    }
                    list.add(new ChildItem(memberUserId, memberUserName));
                }
                GroupItem groupItem = new GroupItem(circleId, circleName, list);
                dataList.add(groupItem);
            }
        }
        return dataList;
    }

    /**
     * Unlike the parser in InterviewNotifyApi, msg defaults to a success text whether success is
     * true or not. A JSON error leaves an empty map.
     */
    private Map<String, Object> parseResponse(String jsonText) {
        Map<String, Object> map = new HashMap<String, Object>();
        try {
            JSONObject jsonObject = new JSONObject(jsonText);
            boolean success = jsonObject.optBoolean("success", false);
            String msg = jsonObject.optString("msg", "成功");
            map.put("msg", msg);
            map.put("success", success);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * 名片推送
     */
    public Map<String, Object> pushToResume(List<String> checkedChildren, String resumeId) {
        String url = "https://app.jobsite.example/mobile/mod104/hr/searchChancePushLeaders.do";
        // The ids are joined with commas and no trailing separator, so children a, b, c give
        // "a,b,c". A null or empty list leaves the empty string, and that empty string is still
        // sent.
        String leaderIds = "";
        if (checkedChildren != null && !checkedChildren.isEmpty()) {
            for (String child : checkedChildren) {
                if (TextUtils.isEmpty(leaderIds)) {
                    leaderIds += child;
                } else {
                    leaderIds += "," + child;
                }
            }
        }
        // The resume id is sent under the lower-case key resumeid.
        String param = UrlParams.newBuilder()
            .add(BaseApplication.loginAccount, BaseApplication.sessionId)
            .add("resumeid", resumeId)
            .add("leaderIds", leaderIds.toString())
            .toString();
        String jsonText = HttpUtil.request(url, param);
        return StringUtils.isEmpty((CharSequence) jsonText) ? null : parseResponse(jsonText);
    }

    /**
     * 职位入圈
     */
    public Map<String, Object> pushToChance(List<String> checkedChildren, String chanceId) {
        String url = "https://app.jobsite.example/mobile/mod104/hr/comeInCircle.do";
        // Builds the same comma-joined list as pushToResume. Only the endpoint and the chanceId
        // parameter are different.
        String leaderIds = "";
        if (checkedChildren != null && !checkedChildren.isEmpty()) {
            for (String child : checkedChildren) {
                if (TextUtils.isEmpty(leaderIds)) {
                    leaderIds += child;
                } else {
                    leaderIds += "," + child;
                }
            }
        }
        String param = UrlParams.newBuilder()
            .add(BaseApplication.loginAccount, BaseApplication.sessionId)
            .add("chanceId", chanceId)
            .add("leaderIds", leaderIds.toString())
            .toString();
        String jsonText = HttpUtil.request(url, param);
        return StringUtils.isEmpty((CharSequence) jsonText) ? null : parseResponse(jsonText);
    }

}
