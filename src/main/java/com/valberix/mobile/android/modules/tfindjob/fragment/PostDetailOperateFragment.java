/*
 * Bottom action bar for a job detail. It holds apply, already-applied, agree-interview and
 * give-up-interview buttons plus an interview group, and forwards clicks to a
 * ResumeActionListener. The host creates it, picks a set*OpVisible mode, attaches it and then sets
 * the listener. Clicks that arrive while the listener is null are dropped by the null checks. Each
 * of the four buttons maps to one callback: onApplyResume, onResumeApplied, onAgreeInterview or
 * onDeclineInterview.
 */
package com.valberix.mobile.android.modules.tfindjob.fragment;

import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.common.callback.ResumeActionListener;

/**
 * 职位详情 的操作视图
 */
public class PostDetailOperateFragment extends BaseFrameFragment {

	/** 底部投递简历按钮 */
	private View mPostOpToudi;

	/** 底部已投递按钮 */
	private View mPostOpYiToudi;

	/** 底部同意面试按钮 */
	private View mPostOpAgreeInterview;

	/** 底部放弃面试按钮 */
	private View mPostOpGiveupInterview;
	
	/** 底部面试按钮组 */
	private View mPostOpInterviewGroup;

	/**
	 * 响应职位操作事件接口
	 */
	private ResumeActionListener onActPostOperateListener;

	/**
	 * These ids are used both for the view lookups in initWidget and for the visibility switches.
	 */
	public static class ViewIds {
		public static final Integer toudiButtonId = R.id.bt_post_op_toudi;
		public static final Integer yiToudiButtonId = R.id.bt_post_op_yitoudi;
		public static final Integer agreeInterviewButtonId = R.id.bt_post_op_agreeInterview;
		public static final Integer giveupInterviewButtonId = R.id.bt_post_op_giveupInterview;
		public static final Integer interviewGroupId = R.id.ll_post_op_InterviewGroup;
	}

	@Override
	protected int getLayout() {
		return R.layout.talent_post_detail_operate;
	}

	@Override
	protected void initWidget(View parentView) {
	    mPostOpToudi = parentView.findViewById(ViewIds.toudiButtonId);
	    mPostOpYiToudi = parentView.findViewById(ViewIds.yiToudiButtonId);
	    mPostOpAgreeInterview = parentView.findViewById(ViewIds.agreeInterviewButtonId);
	    mPostOpGiveupInterview = parentView.findViewById(ViewIds.giveupInterviewButtonId);
	    mPostOpInterviewGroup = parentView.findViewById(ViewIds.interviewGroupId);
		// Only the four buttons get this fragment as their click listener; the interview group
		// itself does not.
		mPostOpToudi.setOnClickListener(this);
		mPostOpYiToudi.setOnClickListener(this);
		mPostOpAgreeInterview.setOnClickListener(this);
		mPostOpGiveupInterview.setOnClickListener(this);
	}

	/*================================= 切换按钮显示控制 =================================*/
	public void setDeliveOpVisible() {
		// The apply and already-applied buttons are switched as a pair, so exactly one of them is
		// set visible.
		setVisibility(ViewIds.yiToudiButtonId, View.GONE);
		setVisibility(ViewIds.toudiButtonId, View.VISIBLE);
	}

	public void setHadDeliveOpVisible() {
		setVisibility(ViewIds.yiToudiButtonId, View.VISIBLE);
		setVisibility(ViewIds.toudiButtonId, View.GONE);
	}

	public void setInterviewOpVisible() {
		// This only shows the group. It does not hide it again or change the apply buttons.
		setVisibility(ViewIds.interviewGroupId, View.VISIBLE);
	}
	
	
	public void setOnActPostOperateListener(ResumeActionListener onActPostOperateListener) {
		this.onActPostOperateListener = onActPostOperateListener;
	}
	
	/*================================= 点击事件源与事件绑定 =================================*/
	@Override
	public void onClick(View v) {
		// An id outside the four cases dispatches nothing and only reaches super.onClick.
		switch (v.getId()) {
		case R.id.bt_post_op_toudi:
			actDelive(v);
			break;
		case R.id.bt_post_op_yitoudi:
			actHadDelive(v);
			break;
		case R.id.bt_post_op_agreeInterview:
			actAgreeInterview(v);
			break;
		case R.id.bt_post_op_giveupInterview:
			actGiveupInterview(v);
			break;
		}
		// The base handler runs after dispatch, for every click.
		super.onClick(v);
	}


	/**
	 * 投递
	 * 
	 * @param view
	 */
	private void actDelive(View view) {
		// Without a listener the press is ignored, and the other three actions follow the same
		// rule.
		if (onActPostOperateListener != null) {
			onActPostOperateListener.onApplyResume(view);
		}
	}

	/**
	 * 已投递
	 * 
	 * @param view
	 */
	private void actHadDelive(View view) {
		if (onActPostOperateListener != null) {
			onActPostOperateListener.onResumeApplied(view);
		}
	}

	/**
	 * 同意面试
	 * 
	 * @param view
	 */
	private void actAgreeInterview(View view) {
		if (onActPostOperateListener != null) {
			onActPostOperateListener.onAgreeInterview(view);
		}
	}

	/**
	 * 放弃面试
	 * 
	 * @param view
	 */
	private void actGiveupInterview(View view) {
		if (onActPostOperateListener != null) {
			onActPostOperateListener.onDeclineInterview(view);
		}
	}
	
}
