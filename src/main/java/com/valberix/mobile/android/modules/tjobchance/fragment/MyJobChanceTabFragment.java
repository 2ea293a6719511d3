/*
 * Swipeable, pull-to-refresh list of the positions the user has applied for, filled by
 * MyChanceAdapter. When the list is empty it shows its own text and image. A tap on a map row
 * opens PostDetailActivity with the post id, the post name and the row's recruit status as opType.
 * A swipe delete stores the row's chanceId as an activity param, shows a progress dialog and
 * starts MyJobChanceDeleteTask. That task runs deleteSendRecord and refreshData2 in the background
 * and then shows a toast for the result.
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
import com.valberix.mobile.android.modules.tfindjob.activity.PostDetailActivity;
import com.valberix.mobile.android.modules.tjobchance.adapter.MyChanceAdapter;

import java.util.Map;

/**
 * 已申请的职位列表
 */
public class MyJobChanceTabFragment extends SwipePullRefreshFragment {

	/**
	 * Created lazily in getDataAdapter and shared with both handlers and the delete task.
	 */
	private MyChanceAdapter dataAdapter;
	/**
	 * A field so the task's onPostExecute can dismiss the dialog that onItemDelete opened.
	 */
	private ProgressDialog deleteDialog;

	@Override
	protected DataListAdapter getDataAdapter() {
		if (dataAdapter == null) {
			dataAdapter = new MyChanceAdapter(this);
		}
		return dataAdapter;
	}

	@Override
	protected String getNullTextview() {
		// Text shown when the list has no rows, asking the user to send a resume.
		return "您还没有投递过简历哦,赶快去投递简历吧!";
	}

	@Override
	protected Integer getNullDisplayImageResource() {
		// Image shown with that empty-list text.
		return R.drawable.null_data_image;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// Only swipe rows go through the menu check. Other views go straight to the row lookup.
		if (view instanceof SwipeMenuLayout) {
			boolean open = ((SwipeMenuLayout) view).isClickItem();
			if (open) {// 返回true则直接退出，不会执行下面代码。
				return;
			}
		}

		// 去除头部的 加载更多 的偏差
		Object obj = dataAdapter.getItem(position - 1);
		// Rows that are not maps open nothing.
		if (obj instanceof Map) {
			String postId = DataUtils.toStr(((Map) obj).get("postId"));
			String postName = DataUtils.toStr(((Map) obj).get("postName"));
			String recruitChanceStatus = DataUtils.toStr(((Map) obj).get("recruitChanceStatus"));

			Intent postDeatilIntent = new Intent(getActivity(), PostDetailActivity.class);
			postDeatilIntent.putExtra("postId", postId);
			postDeatilIntent.putExtra("postName", postName);
			// The row's recruitChanceStatus is passed as opType, so each opened post carries its
			// own status, unlike the fixed "GONE" used by the interview notice list.
			postDeatilIntent.putExtra("opType", recruitChanceStatus);

			startActivity(postDeatilIntent);
		}
	}

	@Override
	public void onItemDelete(int position) {
		// The row is read at the position passed in by the swipe menu callback.
		Object obj = this.dataAdapter.getItem(position);
		if (obj instanceof Map) {
			String chanceId = DataUtils.toStr(((Map) obj).get("chanceId"));
			// A row with an empty or missing chanceId does nothing: no dialog opens and no task
			// starts.
			if (!TextUtils.isEmpty(chanceId)) {
				// The chanceId reaches the delete only through the activity's params, because the
				// task is started with no arguments.
				mFrameActivity.storeParam("chanceId", chanceId);
				this.deleteDialog = new ProgressDialog(mFrameActivity);
				this.deleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				this.deleteDialog.setMessage("正在删除!请稍候...");
				this.deleteDialog.show();
				// The task starts after the dialog is showing, so the dialog covers the background
				// delete.
				new MyJobChanceDeleteTask().execute();
			}
		}
	}

	/**
	 * deleteSucceeded is set in doInBackground and read in onPostExecute, which AsyncTask runs on
	 * the main thread once the background step has returned.
	 */
	private class MyJobChanceDeleteTask extends AsyncTask<Void, Void, Void> {
		private boolean deleteSucceeded;

		@Override
		protected Void doInBackground(Void... params) {
			// deleteSucceeded is whatever deleteSendRecord returns. refreshData2 runs whatever the
			// result.
			this.deleteSucceeded = MyJobChanceTabFragment.this.dataAdapter.deleteSendRecord();
			MyJobChanceTabFragment.this.dataAdapter.refreshData2();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// The dialog is dismissed on both outcomes.
			MyJobChanceTabFragment.this.deleteDialog.dismiss();
			if (this.deleteSucceeded) {
				new CustomToast(MyJobChanceTabFragment.this.mFrameActivity, "删除成功!", R.drawable.right_picture).show();
				// The list is redrawn only on success, after the background refresh has run.
				MyJobChanceTabFragment.this.dataAdapter.notifyDataSetChanged();
			} else {
				new CustomToast(MyJobChanceTabFragment.this.mFrameActivity, "删除失败!", R.drawable.error_hint).show();
			}
		}

	}

}
