/*
 * Gives the leader-picking fragment its circle tree and sends the checked member ids through
 * LeaderPushApi. The API is created in initContext, so getLeaderGroups and pushLeaders need that
 * to have run first. pushLeaders picks the push target from the stored parameters.
 */
package com.valberix.mobile.android.modules.htalentmng.interview.view;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.valberix.mobile.android.aframe.model.adapter.BaseFragmentModel;
import com.valberix.mobile.android.aframe.widget.expandable.GroupItem;
import com.valberix.mobile.android.modules.htalentmng.interview.data.LeaderPushApi;

import java.util.List;
import java.util.Map;

public class LeaderSelectModel extends BaseFragmentModel {

    private LeaderPushApi leaderApi;

    public LeaderSelectModel(Fragment fragment) {
        super(fragment);
    }

    @Override
    protected void initContext(Context context) {
        if (leaderApi == null) {
            leaderApi = new LeaderPushApi(context);
        }
    }

    public List<GroupItem> getLeaderGroups() {
        return leaderApi.buildCircleTree();
    }

    /**
     * A non-empty chanceId takes priority. If both chanceId and resumeId are set, only the chance
     * push is sent. If chanceId is empty, the resume push is used even when resumeId is empty too.
     */
    public Map<String, Object> pushLeaders(List<String> checkedChildren){
        String chanceId = getParamString("chanceId");
        String resumeId = getParamString("resumeId");
        if (!TextUtils.isEmpty(chanceId)) {
            //职位入圈
            return pushToChance(checkedChildren, chanceId);
        } else {
            //名片推送
            return pushToResume(checkedChildren, resumeId);
        }
    }

    /**
     * 职位入圈
     */
    public Map<String, Object> pushToChance(List<String> checkedChildren, String chanceId) {
        // This method is public, unlike pushToResume, so callers can push a chance directly
        // without going through the stored parameter.
        return leaderApi.pushToChance(checkedChildren, chanceId);
    }

    /**
     * 名片推送
     */
    private Map<String, Object> pushToResume(List<String> checkedChildren, String resumeId) {
        return leaderApi.pushToResume(checkedChildren, resumeId);
    }
}
