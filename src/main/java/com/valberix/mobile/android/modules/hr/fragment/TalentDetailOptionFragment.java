/*
 * Bottom bar of seven talent operation buttons that forwards each click to an optional
 * BottomBarClickListener as a numbered button callback. Callers use the ids in OperateIds to show
 * or hide single operations through setOperateVisibility, or switch the bar to its marked-unfit
 * state with setMakeMisFit. The listener can be set at any time; clicks that arrive while it is
 * null are dropped.
 */
package com.valberix.mobile.android.modules.hr.fragment;

import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.common.callback.BottomBarClickListener;

public class TalentDetailOptionFragment extends BaseFrameFragment {

	@Override
	protected int getLayout() {
		return R.layout.talent_detail_operate;
	}

	private View mOpTuijian;
	private View mOpMianshi;
	private View mOpCall;
	private View mOpChaxuan;
	private View mOpHeshi;
	private View mOpBuheshi;
	private View mOpRuzhi;
	private BottomBarClickListener mOnActTalentOperateListener;

	@Override
	protected void initWidget(View view) {
		mOpTuijian = view.findViewById(R.id.bt_talent_op_tuijian);
		mOpMianshi = view.findViewById(R.id.bt_talent_op_mianshi);
		mOpCall = view.findViewById(R.id.bt_talent_op_call);
		mOpHeshi = view.findViewById(R.id.bt_talent_op_heshi);
		mOpChaxuan = view.findViewById(R.id.bt_talent_op_chuxuan);
		mOpBuheshi = view.findViewById(R.id.bt_talent_op_buheshi);
		mOpRuzhi = view.findViewById(R.id.bt_talent_op_ruzhi);
		mOpTuijian.setOnClickListener(this);
		mOpChaxuan.setOnClickListener(this);
		mOpMianshi.setOnClickListener(this);
		mOpCall.setOnClickListener(this);
		mOpHeshi.setOnClickListener(this);
		mOpBuheshi.setOnClickListener(this);
		// All seven buttons route through this fragment's onClick, which dispatches by view id.
		mOpRuzhi.setOnClickListener(this);
	}

	/**
	 * 设置操作组件的可见性
	 */
	public void setOperateVisibility(Integer opId, Integer visibility) {
		// opId is expected to be one of the OperateIds values, and visibility a View visibility
		// constant.
		lazySetVisibility(opId, visibility);
	}

	public BottomBarClickListener getOnActTalentOperateListener() {
		return mOnActTalentOperateListener;
	}

	public void setOnActTalentOperateListener(
			BottomBarClickListener mOnActTalentOperateListener) {
		this.mOnActTalentOperateListener = mOnActTalentOperateListener;
	}

	@Override
	public void onClick(View v) {
		// Fixed mapping from button to callback number: tuijian 1, chuxuan 2, mianshi 3, call 4,
		// heshi 5, buheshi 6, ruzhi 7; changing it changes what the listener's handlers receive.
		switch (v.getId()) {
		case R.id.bt_talent_op_tuijian:
			actTalentOpTuijian(v);
			break;
		case R.id.bt_talent_op_chuxuan:
			actTalentOpChuxuan(v);
			break;
		case R.id.bt_talent_op_mianshi:
			actTalentOpMianshi(v);
			break;
		case R.id.bt_talent_op_call:
			actTalentOpCall(v);
			break;
		case R.id.bt_talent_op_heshi:
			actTalentOpHeshi(v);
			break;
		case R.id.bt_talent_op_buheshi:
			actTalentOpBuheshi(v);
			break;
		case R.id.bt_talent_op_ruzhi:
			actTalentOpRuzhi(v);
			break;
		default:
			break;
		}
	}

	private void actTalentOpRuzhi(View v) {
		// With no listener set, the click is ignored.
		if (mOnActTalentOperateListener != null)
			mOnActTalentOperateListener.onButton7Click(v);
	}

	private void actTalentOpBuheshi(View v) {
		if (mOnActTalentOperateListener != null)
			mOnActTalentOperateListener.onButton6Click(v);
	}

	private void actTalentOpHeshi(View v) {
		if (mOnActTalentOperateListener != null)
			mOnActTalentOperateListener.onButton5Click(v);
	}

	private void actTalentOpCall(View v) {
		if (mOnActTalentOperateListener != null)
			mOnActTalentOperateListener.onButton4Click(v);
	};

	private void actTalentOpMianshi(View v) {
		if (mOnActTalentOperateListener != null)
			mOnActTalentOperateListener.onButton3Click(v);
	}

	private void actTalentOpChuxuan(View v) {
		if (mOnActTalentOperateListener != null)
			mOnActTalentOperateListener.onButton2Click(v);
	}

	private void actTalentOpTuijian(View v) {
		if (mOnActTalentOperateListener != null)
			mOnActTalentOperateListener.onButton1Click(v);
	}

	/**
	 * Shows the marked-unfit container and hides the other operations container; nothing in this
	 * class reverses it.
	 */
	public void setMakeMisFit() {
		setVisibility(OperateIds.llYibiaojibuheshi,View.VISIBLE);
		setVisibility(OperateIds.llOtherOp,View.GONE);
	}
	
	/**
	 * View ids boxed as Integer to match setOperateVisibility's parameter types, so callers can
	 * refer to parts of the bar without knowing the R ids.
	 */
	public static class OperateIds {
		public static final Integer opTuijian = R.id.bt_talent_op_tuijian;
		public static final Integer opMianshi = R.id.bt_talent_op_mianshi;
		public static final Integer opCall = R.id.bt_talent_op_call;
		public static final Integer opChuxuan = R.id.bt_talent_op_chuxuan;
		public static final Integer opHeshi = R.id.bt_talent_op_heshi;
		public static final Integer opBuheshi = R.id.bt_talent_op_buheshi;
		public static final Integer opRuzhi = R.id.bt_talent_op_ruzhi;
		public static final Integer flLayout = R.id.fl_layout;
		public static final Integer llYibiaojibuheshi = R.id.ll_talent_op_yibiaojibuheshi;
		public static final Integer llOtherOp = R.id.ll_other_op;
	}

}
