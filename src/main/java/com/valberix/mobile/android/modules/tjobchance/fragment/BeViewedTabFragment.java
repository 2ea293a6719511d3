/*
 * Swipeable, pull-to-refresh list of HR view records, filled by InterviewAdapter. A tap on a row
 * opens BeViewedHrPostsActivity for that row's HR. A swipe delete stores the row's id as the
 * activity param "id", shows a progress dialog and starts BeViewedDeleteTask. That task calls the
 * adapter's deleteLookupTrail and refreshData2 on a background thread. Back on the main thread it
 * dismisses the dialog and shows a success or failure toast.
 */
package com.valberix.mobile.android.modules.tjobchance.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;

import com.baoyz.swipemenulistview.SwipeMenuLayout;
import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.fragment.SwipePullRefreshFragment;
import com.valberix.mobile.android.aframe.model.adapter.DataListAdapter;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.common.widget.toast.CustomToast;
import com.valberix.mobile.android.modules.tjobchance.activity.BeViewedHrPostsActivity;
import com.valberix.mobile.android.modules.tjobchance.adapter.InterviewAdapter;

import java.util.Map;

/**
 * 谁看过我列表
 */
public class BeViewedTabFragment extends SwipePullRefreshFragment {

	/**
	 * Shared by getDataAdapter, both item handlers and the delete task.
	 */
	private InterviewAdapter beViewedTabDataAdapter;
	/**
	 * Held as a field so the task's onPostExecute can dismiss the dialog that onItemDelete opened.
	 */
	private ProgressDialog deleteDialog;

	@Override
	protected DataListAdapter getDataAdapter() {
		if (beViewedTabDataAdapter == null) {
			beViewedTabDataAdapter = new InterviewAdapter(this);
		}
		return beViewedTabDataAdapter;
	}

	/**
	 * ListView Item的点击事件,查看发布HR所发布的职位
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Only swipe rows are checked. Any other view type goes straight to navigation.
		if (view instanceof SwipeMenuLayout) {
			boolean open = ((SwipeMenuLayout) view).isClickItem();
			if (open) {// 返回true则直接退出，不会执行下面代码。
				return;
			}
		}
		// 去除头部的 加载更多 的偏差
		Object obj = beViewedTabDataAdapter.getItem(position - 1);
		// The HR name, enterprise id and user id are the three extras that
		// BeViewedHrPostsActivity.initData reads.
		if (obj instanceof Map) {
			String hrName = DataUtils.toStr(((Map) obj).get("hrName"));
			String hrEntpriseId = DataUtils.toStr(((Map) obj).get("hrEntpriseId"));
			String hrUserId = DataUtils.toStr(((Map) obj).get("hrUserId"));

			Intent postDeatilIntent = new Intent(getActivity(), BeViewedHrPostsActivity.class);
            postDeatilIntent.putExtra("hrEntpriseId", hrEntpriseId);
            postDeatilIntent.putExtra("hrUserId", hrUserId);
            postDeatilIntent.putExtra("hrName", hrName);
			startActivity(postDeatilIntent);
		}
	}

	@Override
	public void onItemDelete(int position) {
		// The row is read at the position passed in by the swipe menu callback.
		Object obj = this.beViewedTabDataAdapter.getItem(position);
		if (obj instanceof Map) {
			String id = DataUtils.toStr(((Map) obj).get("id"));
			// A row with an empty or missing id does nothing: no dialog opens and no task starts.
			if (!TextUtils.isEmpty(id)) {
				// The id reaches the delete only through the activity's params, because the task
				// is started with no arguments.
				this.mFrameActivity.storeParam("id", id);
				this.deleteDialog = new ProgressDialog(this.mFrameActivity);
				this.deleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				this.deleteDialog.setMessage("正在删除!请稍候...");
				this.deleteDialog.show();
				// The task starts after the dialog is showing, so the dialog covers the whole
				// background delete.
				new BeViewedDeleteTask().execute(new Void[] {});
			}
		}
	}

	/**
	 * deleteSucceeded is written in doInBackground and read in onPostExecute. AsyncTask runs
	 * onPostExecute on the main thread after the background step has finished.
	 */
	private class BeViewedDeleteTask extends AsyncTask<Void, Void, Void> {
		private boolean deleteSucceeded;

		@Override
		protected Void doInBackground(Void... params) {
			// deleteSucceeded is whatever deleteLookupTrail returns. refreshData2 runs whatever the
			// result.
			this.deleteSucceeded = BeViewedTabFragment.this.beViewedTabDataAdapter.deleteLookupTrail();

			BeViewedTabFragment.this.beViewedTabDataAdapter.refreshData2();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// The dialog is dismissed on both outcomes.
			BeViewedTabFragment.this.deleteDialog.dismiss();
			if (this.deleteSucceeded) {
				new CustomToast(BeViewedTabFragment.this.mFrameActivity, "删除成功!", R.drawable.right_picture).show();
				// The list is redrawn only on success, after the background refresh has already
				// run.
				BeViewedTabFragment.this.beViewedTabDataAdapter.notifyDataSetChanged();
			} else {
				new CustomToast(BeViewedTabFragment.this.mFrameActivity, "删除失败!", R.drawable.error_hint).show();
			}
		}

	}

}
