/*
 * On attach, after the parent's onAttach, takes the "id" param from the frame activity, stores it
 * again as "activityId", and passes it to setActivityId.
 */
package com.valberix.mobile.android.modules.htalentactivity.fragment;

import android.app.Activity;

import com.valberix.mobile.android.v2modules.v2school.fragment.SchoolActivityDetailFragment;

/**
 * 卓聘活动详情：活动详情页（点赞、评论、分享、报名），活动 id 来自参数 "id"
 */
public class ChairActivityDetailFragment extends SchoolActivityDetailFragment {

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        String id = mFrameActivity.getParamString("id");
        mFrameActivity.storeParam("activityId", id);
        setActivityId(id);
    }
}
