/*
 * Runs a swipe-enabled pull-to-refresh list on a HomePageStoreModel, which is both the list
 * adapter and the source of the cancel call. A row tap opens the post detail. A delete from the
 * swipe menu cancels the saved post in a HandlerTask, and the list reloads only when that
 * succeeds.
 */
package com.valberix.mobile.android.v2modules.v2talmy.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.baoyz.swipemenulistview.SwipeMenuLayout;
import com.valberix.mobile.android.aframe.fragment.SwipePullRefreshFragment;
import com.valberix.mobile.android.aframe.model.adapter.DataListAdapter;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.ToastUtil;
import com.valberix.mobile.android.common.fragment.task.HandlerTask;
import com.valberix.mobile.android.modules.tfindjob.activity.PostDetailActivity;
import com.valberix.mobile.android.v2modules.v2talmy.view.HomePageStoreModel;

import java.util.Map;

/**
 * 感兴趣职位: the posts I saved; a tap opens the post, a left swipe removes it.
 */
public class TalentStorePostFragment extends SwipePullRefreshFragment {
	private HomePageStoreModel storeAdapter;

	@Override
	protected DataListAdapter getDataAdapter() {
		if (storeAdapter == null) {
			storeAdapter = new HomePageStoreModel(this);
		}
		return storeAdapter;
	}

	@Override
	protected String getNullTextview() {
		return "还没有感兴趣的职位";
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// When the row's SwipeMenuLayout reports isClickItem, the tap is ignored and no detail
		// screen opens.
		if (view instanceof SwipeMenuLayout && ((SwipeMenuLayout) view).isClickItem()) {
			return;
		}
		Object item = parent.getAdapter().getItem(position);
		if (item instanceof Map) {
			Map<String, Object> map = (Map<String, Object>) item;
			Intent intent = new Intent(mFrameActivity, PostDetailActivity.class);
			intent.putExtra("postId", DataUtils.toStr(map.get("id")));
			intent.putExtra("postName", DataUtils.toStr(map.get("postName")));
			startActivity(intent);
		}
	}

	@Override
	public void onItemDelete(int position) {
		// The id is read before the task starts, so the row to delete is fixed even if the list
		// changes in the meantime.
		final String postId = DataUtils.toStr(getadApterData(position, "id", getDataAdapter()));
		new HandlerTask() {
			private Map<String, Object> result;

			@Override
			protected void onMessage() {
				if (result != null && DataUtils.toBoolean(result.get("success"))) {
					refreshData();
				}
				// A message is shown in every case. A reply, even a failed one, shows the server's
				// msg; a null result shows a fixed failure text.
				ToastUtil.show(mFrameActivity, result == null ? "删除失败" : DataUtils.toStr(result.get("msg")), 0);
			}

			@Override
			protected void doWork() {
				result = storeAdapter.cancelCollection(postId);
			}
		}.execute();
	}
}
