/*
 * Supplies the comment list adapter and posts new comments for an activity page. It uses an
 * ActivityActionModel created once in initCommentModel, together with the id, name and icon read
 * from the fragment's data at submit time.
 */
package com.valberix.mobile.android.v2modules.v2school.fragment.helper;

import android.content.Context;
import android.text.TextUtils;

import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.aframe.holder.CommentWidget;
import com.valberix.mobile.android.aframe.model.adapter.DataListAdapter;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.v2modules.v2school.base.ActivityCommentAdapter;
import com.valberix.mobile.android.v2modules.v2school.model.ActivityActionModel;

import java.util.Map;

/**
 * 活动留言模块逻辑
 */
public class ActivityShareHolder extends CommentWidget {

    private ActivityActionModel helper;

    public ActivityShareHolder(BaseFrameFragment mFrameFragment) {
        super(mFrameFragment);
    }

    @Override
    protected void initCommentModel(Context context) {
        // Repeated calls keep the first model.
        if (null == helper) {
            helper = new ActivityActionModel(context);
        }
    }

    @Override
    protected DataListAdapter createAdapter() {
        return new ActivityCommentAdapter(fragment);
    }

    @Override
    protected void submitComment(String content) {
        Object data = getPlaneData();
        if (data instanceof Map) {
            String activityId = DataUtils.toStr(((Map) data).get("activityId"));
            String activityName = DataUtils.toStr(((Map) data).get("activityName"));
            String activityIcon = DataUtils.toStr(((Map) data).get("activityIcon"));
            // Without an activity id, or before initCommentModel has created the helper, the comment is
            // dropped and nothing is reported back.
            if (!TextUtils.isEmpty(activityId) && null != helper) {
                // The third argument is always null here; the others come straight from the
                // fragment's map.
                helper.commentActivity(activityId, activityName, null, activityIcon, content);
            }
        }
    }

    /**
     * Read on every call, so a submit uses whatever data the fragment holds at that moment.
     */
    private Object getPlaneData() {
        return fragment.getPlaneData();
    }
}
