/*
 * Handles the user actions raised by the dynamic list adapter: praising a post, fetching its share
 * details, opening the feedback screen and deleting a post. Each data action runs as a
 * HandlerTask. Its doWork method calls the shared DynamicListModel and stores the result in a
 * field, and its onMessage method reads that field to update the UI or call back the caller. The
 * constructor captures the activity, the optional pull-refresh fragment and the raise animation.
 * Praise, toasts and list reloads all use that shared state.
 */
package com.valberix.mobile.android.v2modules.v2talmy.action;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.aframe.fragment.PullRefreshFragment;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.LogUtils2;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.ToastUtil;
import com.valberix.mobile.android.aframe.support.ViewUtil;
import com.valberix.mobile.android.common.callback.ActCallbackListener;
import com.valberix.mobile.android.common.fragment.task.HandlerTask;
import com.valberix.mobile.android.modules.system.activity.FeedBackActivity;
import com.valberix.mobile.android.v2modules.v2talmy.view.DynamicListAdapter;
import com.valberix.mobile.android.v2modules.v2talmy.model.DynamicListModel;

import java.util.Map;

/**
 * 人才中心活动相关处理器
 */
@SuppressLint("HandlerLeak") 
public class TalentActionPresenter implements
		DynamicListAdapter.DynamicActionListener {

	/**
	 * Model used by every action; created once in the constructor from the fragment's activity.
	 */
	private DynamicListModel dataManager;
	private Animation raiseAnimation;
	/**
	 * Set only when the fragment given to the constructor is a PullRefreshFragment, and null
	 * otherwise; reloadData calls it after a successful delete.
	 */
	private PullRefreshFragment refreshFragment;
	private FragmentActivity activity;

	public TalentActionPresenter(BaseFrameFragment fragment) {
		if (fragment instanceof PullRefreshFragment) {
			refreshFragment = (PullRefreshFragment) fragment;
		}
		activity = fragment.getActivity();
		// Loaded once and reused for every praise, so repeated praises replay the same animation
		// object.
		raiseAnimation = loadRaiseAnimation(fragment);
		dataManager = new DynamicListModel(activity);
	}

	/**
	 * Returns null when loading throws; playRaiseAnimation then does nothing, so a praise still
	 * updates the icon and count without the animation.
	 */
	private Animation loadRaiseAnimation(BaseFrameFragment fragment) {
		Animation animation = null;
		try {
			animation = AnimationUtils.loadAnimation(fragment.getActivity(),
					R.anim.raise_one);
		} catch (Exception e) {
			LogUtils2.logException(e);
		}
		return animation;
	}

	@Override
	public void onViewAction(final View view, final String relBusId) {
		// doWork sends the praise only when relBusId is non-empty, but onMessage marks the row as
		// praised in either case, because it checks nothing.
		new HandlerTask() {
			@Override
			protected void onMessage() {
				markActionDone(view);
			}

			@Override
			protected void doWork() {
				if (dataManager != null
						&& !StringUtils.isEmpty(relBusId)) {
					dataManager.praiseDynamic(relBusId);
				}
			}
		}.execute();
	}

	private void reloadData() {
		refreshFragment.refreshData();
	}

	/**
	 * Switches the row's icon to its praised image, increments the count text and plays the raise
	 * animation; the icon and the raise label are skipped when the row layout lacks them.
	 */
	protected void markActionDone(View view) {
		ImageView iv = (ImageView) view.findViewById(R.id.iv_action_zambia);
		TextView tv = (TextView) view.findViewById(R.id.tv_action_zambia);
		final TextView one = (TextView) view.findViewById(R.id.tv_raise_one);
		if (iv != null) {
			iv.setImageResource(R.drawable.icon_zambia_action_ok);
		}
		ViewUtil.incrementText(tv);
		if (one != null) {
			playRaiseAnimation(one);
		}
	}

	protected void playRaiseAnimation(final TextView one) {
		if (raiseAnimation != null) {
			try {
				one.setVisibility(View.VISIBLE);
				one.startAnimation(raiseAnimation);
				// The Handler binds to the calling thread's Looper and hides the label after 500
				// ms, so the label shows only while the animation runs.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						one.setVisibility(View.GONE);
					}
				}, 500);
			} catch (Exception e) {
				LogUtils2.logException(e);
			}
		}
	}

	@Override
	public void onViewActionWithCallback(View view, final String relBusId,
			final ActCallbackListener listener) {
		// The listener is called with true only when fetchShareByDynamic returned a non-null map;
		// a null result produces no callback at all.
		new HandlerTask() {
			private Map<String, Object> detail;

			@Override
			protected void onMessage() {
				if (detail != null) {
					listener.actCallback(true, detail);
				}
			}

			@Override
			protected void doWork() {
				detail = dataManager.fetchShareByDynamic(relBusId);
			}
		}.execute();
	}

	@Override
	public void onActionTriggered() {

		// The feedback screen receives its header title through the "title" extra.
		Intent intent_feed = new Intent(activity, FeedBackActivity.class);

		intent_feed.putExtra("title", "意见反馈");
		activity.startActivity(intent_feed);
	}

	@Override
	public void onTextAction(final String relBusId) {
		// On a non-null result, the server's "msg" text is toasted whether or not "success" is
		// true, and the list reloads only on success; a null result shows a fixed failure toast
		// instead.
		new HandlerTask() {
			private Map<String, Object> result;

			@Override
			protected void onMessage() {
				if (result != null) {
					boolean success = DataUtils.toBoolean(result.get("success"));
					String msg = DataUtils.toStr(result.get("msg"));
					if (success) {
						reloadData();
					}
					ToastUtil.show(activity, msg, Toast.LENGTH_SHORT);
				} else {
					ToastUtil.show(activity, "删除失败", Toast.LENGTH_SHORT);
				}
			}

			@Override
			protected void doWork() {
				result = dataManager.deleteDynamic(relBusId);
			}
		}.execute();
	}

}
