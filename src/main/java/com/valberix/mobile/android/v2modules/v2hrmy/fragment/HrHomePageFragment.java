/*
 * Shows the HR user's own company page by reusing the company detail screen, with a share action
 * in the header and list rows that open a post for editing. share() runs a HandlerTask: its doWork
 * asks the EnterpriseDetailModel for share info, and its onMessage shows the share popup or a
 * toast. The share flag blocks repeated taps until onMessage has run. actCallback starts a share
 * whenever a callback reports success.
 */
package com.valberix.mobile.android.v2modules.v2hrmy.fragment;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.model.adapter.FragmentDataAdapter;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.ScreenUtils;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.ToastUtil;
import com.valberix.mobile.android.common.callback.ActCallbackListener;
import com.valberix.mobile.android.common.callback.DefaultToolbarClickListener;
import com.valberix.mobile.android.common.fragment.task.HandlerTask;
import com.valberix.mobile.android.modules.v2postdetail.fragment.CompanyDetailFragment;
import com.valberix.mobile.android.v2modules.v2hrmy.model.EnterpriseDetailModel;
import com.valberix.mobile.android.v2modules.v2hrmy.activity.HrPostEditActivity;
import com.valberix.mobile.android.v3modules.v3common.commonview.cast.SharePopup;

import java.util.Map;

public class HrHomePageFragment extends CompanyDetailFragment implements ActCallbackListener {
	private boolean share = true;// 防止按钮连续点击

	public void share() {
		// The flag is cleared when a request starts and set again at the end of onMessage whatever
		// the outcome, so a second tap while waiting is ignored.
		if (share) {
			share = false;
			new HandlerTask() {
				private Map<String, Object> response;

				@Override
				protected void onMessage() {
					// A null response, as when doWork found no adapter, gives a plain failure
					// toast.
					if (response != null) {
						boolean success = DataUtils.toBoolean(response.get("success"));
						if (success) {
							// The share SDK is set up before the popup, which is filled from the
							// url, title, summary and pic fields.
							ShareSDK.initSDK(mFrameActivity);
							
							String url = DataUtils.toStr(response.get("url"));
							String title = DataUtils.toStr(response.get("title"));
							String description = DataUtils.toStr(response.get("summary"));
							String imageUrl = DataUtils.toStr(response.get("pic"));
							
							SharePopup sp = new SharePopup(mFrameActivity);
							sp.setOutsideTouchable(true);
							sp.show();
							sp.setShareContent(url, title, description, imageUrl);
							sp.showAtWindow(Gravity.BOTTOM, 0, 0);
						} else {
							String msg = (String) response.get("msg");
							// An empty server message falls back to a default asking the user to
							// check the network.
							if (StringUtils.isEmpty(msg)) {
								msg = "分享失败请检查网络设置!";
							}
							ToastUtil.show(mFrameActivity, msg, Toast.LENGTH_SHORT);
						}
					} else {
						ToastUtil.show(mFrameActivity, "分享失败", Toast.LENGTH_SHORT);
					}
					share = true;// 请求结束方可再次点击
				}

				@Override
				protected void doWork() {
					if (hrHomePageAdapter != null) {
						response = hrHomePageAdapter.loadShareInfo();
					}
				}

			}.execute();
		}
	}

	@Override
	public void onItemClick(View view, int position, Object itemData) {
		// Reads the row from the list adapter by position rather than using itemData; only Map
		// rows open the editor with their postId, after which this activity is finished.
		Object item = getListAdapter().getItem(position);
		if (item instanceof Map) {
			String postId = (String)((Map<?, ?>) item).get("postId");
			Intent i = new Intent(mFrameActivity, HrPostEditActivity.class);
			i.putExtra("postId", postId);
			startActivity(i);
			//关闭当前的Activity
			mFrameActivity.finish();
		}
	}
	@Override
	protected void initWidget(View container) {
		super.initWidget(container);
		ScreenUtils.setTransparentStatusBar(mFrameActivity);
		// 0 is View.VISIBLE, so the header's share icon is shown; the listener below routes its
		// click to share().
		mFrameActivity.getHeadFragment().setVisibility(R.id.icon_share, 0);
		
		mFrameActivity.getHeadFragment().setOnActHeadOperateListener(new DefaultToolbarClickListener() {
			@Override
			public void onShareClick(View v) {
				share();
			}
		});
	}


	/**
	 * 获取数据源适配器
	 */
	private EnterpriseDetailModel hrHomePageAdapter;

	@Override
	protected FragmentDataAdapter getPlaneDataAdapter() {
		// Created lazily once, so doWork and the base screen share one model.
		if (hrHomePageAdapter == null) {
			hrHomePageAdapter = new EnterpriseDetailModel(this);
		}
		return hrHomePageAdapter;
	}

	@Override
	public void actCallback(boolean success, Object data) {
		if (success) {
			share();
		}

	}


}
