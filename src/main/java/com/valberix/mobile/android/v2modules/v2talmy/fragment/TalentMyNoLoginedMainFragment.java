/*
 * Shows the "me" page for a signed-out user by binding header, tip and main menu holders, plus a
 * pull-down scroll holder, to the layout root. The only action handled here is the main holder's
 * callback. It loads share info through a ResumeHeaderModel on a task and shows a share popup, or
 * a toast when loading fails.
 */
package com.valberix.mobile.android.v2modules.v2talmy.fragment;

import android.view.Gravity;
import android.view.View;

import cn.sharesdk.framework.ShareSDK;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.aframe.holder.PullDownHolder;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.ToastUtil;
import com.valberix.mobile.android.common.callback.ActCallbackListener;
import com.valberix.mobile.android.common.fragment.task.HandlerTask;
import com.valberix.mobile.android.v2modules.v2talmy.fragment.holder.LoggedOutHeadHolder;
import com.valberix.mobile.android.v2modules.v2talmy.fragment.holder.LoggedOutMeMainHolder;
import com.valberix.mobile.android.v2modules.v2talmy.fragment.holder.LoggedOutNumTipHolder;
import com.valberix.mobile.android.v2modules.v2talmy.view.ResumeHeaderModel;
import com.valberix.mobile.android.v3modules.v3common.commonview.cast.SharePopup;

import java.util.Map;

/**
 * 描述：未登录状态的“我”的个人中心Fragment。
 */
public class TalentMyNoLoginedMainFragment extends BaseFrameFragment implements ActCallbackListener {
	private LoggedOutHeadHolder headHolder;
	private LoggedOutNumTipHolder tipNumHolder;
	private LoggedOutMeMainHolder mainHolder;
	private PullDownHolder mScrollviewHolder;
	private ResumeHeaderModel myLoginedMainAdapter;
	@Override
	protected void initDataAdapter() {
		// Created here and used only by share, so data setup must run before any share callback.
		this.myLoginedMainAdapter = new ResumeHeaderModel(this);
	}
	@Override
	protected int getLayout() {
		return R.layout.v2_talent_me_nologin_fragment;
	}
	@Override
	protected void initWidget(View view) {
		headHolder = new LoggedOutHeadHolder(mFrameActivity);
		headHolder.initWidget(view);
		tipNumHolder=new LoggedOutNumTipHolder(mFrameActivity);
		tipNumHolder.initWidget(view);
		mainHolder=new LoggedOutMeMainHolder(mFrameActivity);
		// Routes the main holder's action to actCallback.
		mainHolder.setCallback(this);
		mainHolder.initWidget(view);
		initScrollviewWidget(view);
	}
	/**
	 * Protected, so a subclass can replace the scroll setup.
	 */
	protected void initScrollviewWidget(View view) {
		mScrollviewHolder=new PullDownHolder(this);
		mScrollviewHolder.initWidget(view);
	}

	@Override
	public void actCallback(boolean isSuccess, Object data) {
		// Both arguments are ignored, so every callback starts a share.
		share();
		
	}
	/**
	 * 描述：分享操作。
	 */
	public void share() {
		new HandlerTask() {
			private Map<String, Object> result;
			@Override
			protected void onMessage() {
				if (result != null) {
					// Success fills the popup from url, title, summary and pic. Failure shows msg,
					// or a network hint when msg is empty. A null result shows a generic toast.
					boolean success = DataUtils.toBoolean(result.get("success"));
					if (success) {
						ShareSDK.initSDK(TalentMyNoLoginedMainFragment.this.mFrameActivity);

						String url = DataUtils.toStr(result.get("url"));
						String title = DataUtils.toStr(result.get("title"));
						String description = DataUtils.toStr(result.get("summary"));
						String imageUrl = DataUtils.toStr(result.get("pic"));

						SharePopup	sp = new SharePopup(TalentMyNoLoginedMainFragment.this.mFrameActivity);
						sp.setOutsideTouchable(true);
						sp.show();
						sp.setShareContent(url, title, description, imageUrl);
						sp.showAtWindow(Gravity.BOTTOM, 0, 0);

					} else {
						String msg = DataUtils.toStr(result.get("msg"));
						if (StringUtils.isEmpty(msg)) {
							msg = "分享失败请检查网络设置!";
						}
						ToastUtil.show(TalentMyNoLoginedMainFragment.this.mFrameActivity, msg, 0);
					}
				} else {

					ToastUtil.show(TalentMyNoLoginedMainFragment.this.mFrameActivity, "分享失败", 0);
				}
			}

			@Override
			protected void doWork() {
				// 加载基本数据
				result = myLoginedMainAdapter.loadShareInfo();
			}
		}.execute();
	}
}
