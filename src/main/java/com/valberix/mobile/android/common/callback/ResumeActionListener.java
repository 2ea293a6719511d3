package com.valberix.mobile.android.common.callback;

import android.view.View;

/**
 *
 * 求职动作监听者
 *
 */
public interface ResumeActionListener {

    /**
     * 投递简历
     *
     * @param v
     */
    void onApplyResume(View v);

    /**
     * 已投递简历
     *
     * @param v
     */
    void onResumeApplied(View v);

    /**
     * 同意面试
     *
     * @param v
     */
    void onAgreeInterview(View v);

    /**
     * 放弃面试
     *
     * @param v
     */
    void onDeclineInterview(View v);
}
