/*
 * Swipeable, pull-to-refresh list of interview notices, filled by InterviewNotifyAdapter. A tap
 * copies the row's post fields and interview fields into an intent for
 * InterViewNotifyTabPostDetailActivity, which stores them as params. A swipe delete stores the
 * row's chanceId as an activity param, shows a progress dialog and starts
 * InterviewNotifyDeleteTask. That task runs deleteSendRecord and refreshData2 in the background
 * and then reports the result with a toast. The adapter is created once and shared by the list,
 * both handlers and the task.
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
import com.valberix.mobile.android.modules.tjobchance.activity.InterViewNotifyTabPostDetailActivity;
import com.valberix.mobile.android.modules.tjobchance.adapter.InterviewNotifyAdapter;

import java.util.Map;

/**
 * 面试通知列表
 */
public class InterviewNotifyTabFragment extends SwipePullRefreshFragment {

	/**
	 * Created lazily in getDataAdapter and used by the click handler, the delete handler and the
	 * delete task.
	 */
	private InterviewNotifyAdapter interviewNotifyTabDataAdapter;
	/**
	 * A field so the task can dismiss the dialog that onItemDelete opened.
	 */
	private ProgressDialog deleteDialog;

	@Override
	protected DataListAdapter getDataAdapter() {
		if (interviewNotifyTabDataAdapter == null) {
			interviewNotifyTabDataAdapter = new InterviewNotifyAdapter(this);
		}
		return interviewNotifyTabDataAdapter;
	}

	/**
	 * ListView Item的点击事件,跳转至求职机会的职位详情
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Only swipe rows go through the menu check. Other views go straight to the row lookup.
		if(view instanceof SwipeMenuLayout) {
            boolean open = ((SwipeMenuLayout) view).isClickItem();
		    if (open) {//返回true则直接退出，不会执行下面代码。
		       return;
		    }
		}
		
		// 去除头部的 加载更多 的偏差
		Object obj = interviewNotifyTabDataAdapter.getItem(position - 1);
		// Rows that are not maps open nothing. Each value is turned into a string by
		// DataUtils.toStr before it goes into the intent.
		if (obj instanceof Map) {
			String postId = DataUtils.toStr(((Map) obj).get("postId"));
			String postName = DataUtils.toStr(((Map) obj).get("postName"));
			String iviewPlace = DataUtils.toStr(((Map) obj).get("iviewPlace"));
            String iviewContacts = DataUtils.toStr(((Map) obj)
                    .get("iviewContacts"));
            String iviewPhone = DataUtils.toStr(((Map) obj).get("iviewPhone"));
            String remarks = DataUtils.toStr(((Map) obj).get("remarks"));
            String iviewTime = DataUtils.toStr(((Map) obj).get("iviewTime"));

			Intent postDeatilIntent = new Intent(getActivity(), InterViewNotifyTabPostDetailActivity.class);
			// Every notice is opened with opType "GONE", whereas MyJobChanceTabFragment passes the
			// row's recruitChanceStatus under this key.
			postDeatilIntent.putExtra("opType", "GONE");
			postDeatilIntent.putExtra("postId", postId);
			postDeatilIntent.putExtra("postName", postName);
			// The five interview extras use the exact keys that
			// InterViewNotifyTabPostDetailActivity.initData reads and stores.
			postDeatilIntent.putExtra("iviewPlace", iviewPlace);
			postDeatilIntent.putExtra("iviewContacts", iviewContacts);
            postDeatilIntent.putExtra("iviewPhone", iviewPhone);
            postDeatilIntent.putExtra("remarks", remarks);
            postDeatilIntent.putExtra("iviewTime", iviewTime);

			startActivity(postDeatilIntent);
		}
	}

	@Override
	public void onItemDelete(int position) {
		// The row is read at the position passed in by the swipe menu callback.
		Object obj = interviewNotifyTabDataAdapter.getItem(position);
		if (obj instanceof Map) {
			String chanceId = DataUtils.toStr(((Map) obj).get("chanceId"));
			// A row with an empty or missing chanceId does nothing: no dialog opens and no task
			// starts.
			if (!TextUtils.isEmpty(chanceId)) {
				// The chanceId reaches the delete only through the activity's params, because the
				// task is started with no arguments.
				mFrameActivity.storeParam("chanceId", chanceId);
				deleteDialog = new ProgressDialog(mFrameActivity);
				deleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				deleteDialog.setMessage("正在删除!请稍候...");
				deleteDialog.show();
				// The task is started only after the dialog is showing.
				new InterviewNotifyDeleteTask().execute();
			}
		}
	}

	/**
	 * deleteSucceeded is written on the background thread and read in onPostExecute, which
	 * AsyncTask runs on the main thread after doInBackground has returned.
	 */
	private class InterviewNotifyDeleteTask extends AsyncTask<Void, Void, Void> {
		private boolean deleteSucceeded;

		@Override
		protected Void doInBackground(Void... params) {
			// The success flag is what deleteSendRecord returns. refreshData2 runs whatever the result.
			this.deleteSucceeded = interviewNotifyTabDataAdapter.deleteSendRecord();
			interviewNotifyTabDataAdapter.refreshData2();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// The dialog is dismissed whether the delete succeeded or failed.
			deleteDialog.dismiss();
			if (this.deleteSucceeded) {
				new CustomToast(mFrameActivity, "删除成功!", R.drawable.right_picture).show();
				// The list is redrawn only on success, after the background refresh has run.
				interviewNotifyTabDataAdapter.notifyDataSetChanged();
			} else {
				new CustomToast(mFrameActivity, "删除失败!", R.drawable.error_hint).show();
			}
		}
	}
}
