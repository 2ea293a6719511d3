/*
 * Shows the signed-in "me" page by binding header, store tip, main menu and pull-down holders to
 * the same root view. The plane adapter supplies the profile record. It is bound again on each
 * resume and after a result with request code 100 and result code 101. A task fetches the delivery
 * state to show or hide the red dot on the number tip, both at data setup and each time the
 * fragment is shown again. An action from the main holder reaches actCallback, which loads share
 * info and shows the share popup.
 */
package com.valberix.mobile.android.v2modules.v2talmy.fragment;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.aframe.holder.PullDownHolder;
import com.valberix.mobile.android.aframe.model.adapter.FragmentDataAdapter;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.PrefsUtil;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.ToastUtil;
import com.valberix.mobile.android.common.callback.ActCallbackListener;
import com.valberix.mobile.android.common.fragment.task.HandlerTask;
import com.valberix.mobile.android.common.widget.numtip.NumTip;
import com.valberix.mobile.android.v2modules.v2common.holder.MessageHeadHolder;
import com.valberix.mobile.android.v2modules.v2common.utils.AppConstants;
import com.valberix.mobile.android.v2modules.v2common.utils.NavigationHelper;
import com.valberix.mobile.android.v2modules.v2home.activity.BaseHomeActivity;
import com.valberix.mobile.android.v2modules.v2talmy.fragment.holder.LoggedInHeadHolder;
import com.valberix.mobile.android.v2modules.v2talmy.fragment.holder.LoggedInMeMainHolder;
import com.valberix.mobile.android.v2modules.v2talmy.fragment.holder.StoreNumTipHolder;
import com.valberix.mobile.android.v2modules.v2talmy.view.ResumeHeaderModel;
import com.valberix.mobile.android.v2modules.v2talmy.model.MeCustomerModel;
import com.valberix.mobile.android.v3modules.v3common.commonview.cast.SharePopup;

import java.util.Map;

/**
 * 描述：V2版本用户登录后，我的首页fragment。
 */
public class TalentMyLoginedMainFragment extends BaseFrameFragment implements ActCallbackListener {
	private LoggedInHeadHolder headHolder;
	private StoreNumTipHolder tipNumHolder;
	private LoggedInMeMainHolder mainHolder;
	/**
	 * Created lazily in getPlaneDataAdapter; onAfterBindPlaneDate and share read it directly.
	 */
	private ResumeHeaderModel myLoginedMainAdapter;
	private PullDownHolder mScrollviewHolder;
	private NumTip numtip;
	private TextView tv_Lable;
	private TextView my_singin_id;

	@Override
	protected void initDataAdapter() {
		initDelvRecord();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);

		if (!hidden) {
			// Refreshes the dot each time the fragment comes back from hidden.
			initDelvRecord();
		}
	}

	/**
	 * 描述：根据投递状态点亮小红点。
	 */
	public void initDelvRecord() {
		new HandlerTask() {
			private Map<String, Object> result;

			@Override
			protected void onMessage() {
				if (result != null) {
					String readState = (String) result.get("readState");

					// readState "0" shows the dot and "1" hides it; any other value, or a missing
					// key, leaves it unchanged.
					if ("0".equals(readState)) {
						numtip.setTip2PointVisibility(View.VISIBLE);
					} else if ("1".equals(readState)) {
						numtip.setTip2PointVisibility(View.GONE);
					}
				}
			}

			@Override
			protected void doWork() {
				// A new model is built on every call.
				MeCustomerModel mTalentMyLoginedMainBPO = new MeCustomerModel(mFrameActivity);
				result = mTalentMyLoginedMainBPO.fetchDeliveryState();
			}
		}.execute();
	}

	@Override
	protected int getLayout() {
		return R.layout.v2_talent_me_logined_fragment;
	}

	@Override
	protected void initWidget(View view) {
		// The number tip is used later by the delivery-state result handler.
		numtip = (NumTip) view.findViewById(R.id.nt_numtip);
		headHolder = new LoggedInHeadHolder(mFrameActivity);
		headHolder.initWidget(view);

		tipNumHolder = new StoreNumTipHolder(mFrameActivity);
		tipNumHolder.initWidget(view);

		mainHolder = new LoggedInMeMainHolder(this);
		mainHolder.initWidget(view);
		// Main holder actions come back to actCallback.
		mainHolder.setActionListener(this);

		mScrollviewHolder = new PullDownHolder(this);
		mScrollviewHolder.initWidget(view);

		tv_Lable = (TextView) view.findViewById(R.id.tv_people_label);

		singIn(view);

		// Only a BaseHomeActivity host supplies the shared message header holder, which is then
		// bound to this view.
		if (mFrameActivity instanceof BaseHomeActivity) {
			MessageHeadHolder holder = ((BaseHomeActivity) mFrameActivity).getHolder();
			holder.initWidget(view);
			holder.bindView(view);
			holder.setupMessageClick();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		this.bindPlaneDate();
	}

	@Override
	protected void onAfterBindPlaneDate() {
		String strLable = tv_Lable.getText().toString();
		// The label hides when its bound text is empty.
		if (StringUtils.isEmpty(strLable)) {
			setVisibility(R.id.tv_people_label, View.GONE);
		} else {
			setVisibility(R.id.tv_people_label, View.VISIBLE);
		}
		// The first-launch flag is changed to "false" only when it reads "true" and perfection is
		// below 60. For example, "45" changes it and "80" does not. An empty perfection counts as
		// 0, and any other value must be numeric text for new Integer.
		String launch = PrefsUtil.getString(mFrameActivity, AppConstants.firstLaunchPrefix + "c", "");
		String perfection = DataUtils.getString(myLoginedMainAdapter.getItem(0), "perfection");
		if (StringUtils.isEmpty(perfection)) {
			perfection = "0";
		}
		Integer perfection_int = new Integer(perfection);
		if (!StringUtils.isEmpty(launch) && "true".equals(launch) && perfection_int.intValue() < 60) {
			PrefsUtil.putString(mFrameActivity, AppConstants.firstLaunchPrefix + "c", "false");
		}
	}

	@Override
	protected FragmentDataAdapter getPlaneDataAdapter() {
		if (myLoginedMainAdapter == null) {
			myLoginedMainAdapter = new ResumeHeaderModel(this);
		}
		return myLoginedMainAdapter;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only this request and result code pair rebinds the profile; other results are ignored.
		if (requestCode == 100 && resultCode == 101) {
			bindPlaneDate();
		}
	}

	@Override
	public void actCallback(boolean isSuccess, Object data) {
		// Both arguments are ignored, so every callback starts a share.
		share();
	}

	/** 分享操作 **/
	public void share() {
		// Same flow as the other pages: doWork loads share info from the plane adapter and
		// onMessage shows the popup or a toast.
		new HandlerTask() {
			private Map<String, Object> result;

			@Override
			protected void onMessage() {
				// Success fills the popup from url, title, summary and pic. Failure shows the
				// returned msg or a network hint, and a null result shows a generic toast.
				if (result != null) {
					boolean success = DataUtils.toBoolean(result.get("success"));
					if (success) {
						ShareSDK.initSDK(TalentMyLoginedMainFragment.this.mFrameActivity);

						String url = DataUtils.toStr(result.get("url"));
						String title = DataUtils.toStr(result.get("title"));
						String description = DataUtils.toStr(result.get("summary"));
						String imageUrl = DataUtils.toStr(result.get("pic"));

						SharePopup sp = new SharePopup(TalentMyLoginedMainFragment.this.mFrameActivity);
						sp.setOutsideTouchable(true);
						sp.show();
						sp.setShareContent(url, title, description, imageUrl);
						sp.showAtWindow(Gravity.BOTTOM, 0, 0);

					} else {
						String msg = DataUtils.toStr(result.get("msg"));
						if (StringUtils.isEmpty(msg)) {
							msg = "分享失败请检查网络设置!";
						}
						ToastUtil.show(TalentMyLoginedMainFragment.this.mFrameActivity, msg, 0);
					}
				} else {

					ToastUtil.show(TalentMyLoginedMainFragment.this.mFrameActivity, "分享失败", 0);
				}

			}

			@Override
			protected void doWork() {
				// 加载基本数据
				result = myLoginedMainAdapter.loadShareInfo();
			}
		}.execute();
	}

	public void singIn(View view) {

		my_singin_id = (TextView) view.findViewById(R.id.my_singin_id);
		// A tap on the sign-in text hands navigation to NavigationHelper.
		my_singin_id.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NavigationHelper.signIn(mFrameActivity);
			}
		});
	}
}
