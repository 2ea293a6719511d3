/*
 * Placeholder ResumeActionListener: each of its four actions only shows a short toast with a fixed
 * label through the view's context, and changes no state. Because the context comes from the view,
 * every handler needs a non-null view.
 */
package com.valberix.mobile.android.common.callback;

import android.view.View;
import android.widget.Toast;

import com.valberix.mobile.android.aframe.support.ToastUtil;

/**
 *
 * 简历状态监听者，处理简历投递状态
 *
 */
public class ResumeStatusListener implements ResumeActionListener {

    @Override
    public void onApplyResume(View v) {
        //投递简历
        ToastUtil.show(v.getContext(), "投递简历",Toast.LENGTH_SHORT);
    }

    @Override
    public void onResumeApplied(View v) {
        //已投递简历
        ToastUtil.show(v.getContext(), "已投递简历", Toast.LENGTH_SHORT);

    }

    @Override
    public void onAgreeInterview(View v) {
        //同意面试
        ToastUtil.show(v.getContext(), "同意面试",Toast.LENGTH_SHORT);

    }

    @Override
    public void onDeclineInterview(View v) {
        //放弃面试
        ToastUtil.show(v.getContext(), "放弃面试",Toast.LENGTH_SHORT);

    }
}
