/*
 * Wraps a message view found in a layout owned elsewhere: bindView finds it and setupMessageClick
 * shows it and routes its clicks here. A click opens a message screen only after
 * NavigationHelper.ensureLoggedIn returns true.
 */
package com.valberix.mobile.android.v2modules.v2common.holder;

import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.aframe.holder.BaseHolder;
import com.valberix.mobile.android.common.launch.StateFlag;
import com.valberix.mobile.android.v2modules.v2common.utils.NavigationHelper;
import com.valberix.mobile.android.v2modules.v2hrmsg.activity.HrMsgActivity;
import com.valberix.mobile.android.v2modules.v2talmsg.activity.TalentMsgLoginedActivity;

/**
 * 首页头部的消息入口（fl_msg）：点击后进入消息中心，人才端与 HR 端各自的页面，需要先登录。
 */
public class MessageHeadHolder extends BaseHolder {
    private View msgView;

    public MessageHeadHolder(BaseFrameActivity mFrameActivity) {
        super(mFrameActivity);
    }

    @Override
    public int getLayout() {
        // No layout id; the view arrives through initWidget or bindView.
        return 0;
    }

    @Override
    public void initWidget(View view) {
        bindView(view);
    }

    public void bindView(View view) {
        msgView = view.findViewById(R.id.fl_msg);
    }

    public void setupMessageClick() {
        // Null when bindView's view had no fl_msg, and then nothing is shown.
        if (msgView != null) {
            msgView.setVisibility(View.VISIBLE);
            msgView.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (NavigationHelper.ensureLoggedIn(activity)) {
            // StateFlag.isOff() true opens the talent screen, otherwise the HR one.
            startActivity(StateFlag.isOff() ? TalentMsgLoginedActivity.class : HrMsgActivity.class);
        }
    }
}
