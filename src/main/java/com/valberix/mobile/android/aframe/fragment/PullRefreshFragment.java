/*
 * Base fragment for a pull-to-refresh adapter list. initWidget finds the list by getViewId, sets
 * its pull labels and listeners, then gets a DataListAdapter from the subclass through a
 * HandlerTask while a loading dialog shows. Once an adapter exists it is bound and the empty-state
 * views are wired up. Pulling down runs RefreshDataTask, which calls refreshData2 off the UI
 * thread and then notifies the adapter; pulling up runs LoadMoreDataTask, which calls appendData
 * instead. Both tasks end the pull animation, and both skip all adapter work while dataAdapter is
 * still null.
 */
package com.valberix.mobile.android.aframe.fragment;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.model.adapter.DataListAdapter;
import com.valberix.mobile.android.aframe.support.BitmapUtils;
import com.valberix.mobile.android.common.fragment.task.HandlerTask;

/**
 * 上拉下拉刷新的Fragment
 */
public abstract class PullRefreshFragment extends BaseFrameFragment implements
		AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2 {

	/** 数据列表ListView **/
	public PullToRefreshAdapterViewBase refreshView;
	/** 列表数据Adapter **/
	protected DataListAdapter dataAdapter;

	/**空的显示图标id和display*/
	private Integer nullImageResId;
	private ImageView nullIv;
	protected  View  nullView ;
	private TextView nulltextview;
	/**
	 * Root view kept so that the callback in setDataAdapter can later look up the empty-state
	 * views inside it.
	 */
	private View view;//the root view

	@Override
	protected void initWidget(View view) {
		this.view = view;
		initRefreshView();
	}

	/**
	 * 初始化刷新列表
	 */
	private void initRefreshView() {
		// 获取视图列表ListView
		this.refreshView = (PullToRefreshAdapterViewBase) view.findViewById(getViewId());
		// 设置上下刷新的Label
		initPullRefreshViewt();
		/** 设置监听器 **/
		refreshView.setOnItemClickListener(this);
		refreshView.setOnRefreshListener(this);
		// 设置数据适配器
		setDataAdapter();
	}

	/**
	 * 设置数据
	 */
	private void setDataAdapter() {
		// The dialog is dismissed in onMessage whether or not the subclass returned an adapter, so
		// a null result does not leave it open.
		final Dialog loadingDialog = showLoadingDialog();

		new HandlerTask() {
			@Override
			protected void onMessage() {
				// getDataAdapter may return null; then nothing is bound and the empty-state views
				// are never looked up, so nullView stays null.
				if (dataAdapter != null) {
					refreshView.setAdapter(dataAdapter);
					initNullDisplay(view);
					onAfterBindPlaneDate();
				}
				dismissLoadingDialog(loadingDialog);
			}

			@Override
			protected void doWork() {
				// Fills the shared field that onMessage and both AsyncTasks read.
				dataAdapter = getDataAdapter();
			}
		}.execute();
	}

	@Override
	protected int getLayout() {
		// 获取布局id
		return R.layout.common_pulltorefresh_list_layout;
	}

	/**
	 * 获取PullToRefreshAdapterViewBase的id
	 * 
	 * @return
	 */
	protected int getViewId() {
		return R.id.pull_refresh_list;
	}

	/**
	 * 初始化上下拉刷新的Label
	 */
	protected void initPullRefreshViewt() {
		// 设置上拉刷新的Label
		refreshView.getLoadingLayoutProxy(false, true).setPullLabel("上拉刷新");
		refreshView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开刷新");
		refreshView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载");
		// 设置下拉刷新的Label
		refreshView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
		refreshView.getLoadingLayoutProxy(true, false).setReleaseLabel("放开刷新");
		refreshView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在加载");
	}

	/**
	 * 下拉刷新数据
	 * 
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// Do work to refresh the list here.
		Log.i("PullState", "PullDown");
		refreshData();
	}

	/**
	 * 刷新数据
	 */
	public void refreshData() {
		// 刷新数据
		new RefreshDataTask().execute();
	}

	/**
	 * 刷新数据完成后
	 * 
	 */
	protected void refreshOver() {

	}

	/**
	 * 刷新数据
	 * 
	 */
	private class RefreshDataTask extends AsyncTask<Void, Void, Void> {
		/**
		 * 刷新数据
		 */
		@Override
		protected Void doInBackground(Void... params) {
			// Runs on the AsyncTask worker thread; the adapter is notified only later, in
			// onPostExecute on the UI thread.
			if (dataAdapter != null) {
				dataAdapter.refreshData2();
			}
			return null;
		}

		/**
		 * 刷新完成数据
		 */
		@Override
		protected void onPostExecute(Void result) {
			// Calling invalidated and then changed makes the list drop and rebuild its item views
			// after refreshData2.
			if (dataAdapter != null) {
				dataAdapter.notifyDataSetInvalidated();
			}
			// 刷新完成后通知数据适配器
			if (dataAdapter != null) {
				dataAdapter.notifyDataSetChanged();
			}
			// Call onRefreshComplete when the list has been refreshed.
			refreshView.onRefreshComplete();

			// Unlike the load-more path, a refresh re-runs the post-bind hook and re-evaluates the
			// empty view, so a refresh that leaves zero items shows it again.
			onAfterBindPlaneDate();
			setNullDisplayVisibility();
		}
	}

	/**
	 * 上拉加载更多数据
	 * 
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		Log.i("PullState", "PullUp");
		// 上拉加载更多数据
		new LoadMoreDataTask().execute();
	}

	/**
	 * 刷新数据appendData
	 * 
	 */
	private class LoadMoreDataTask extends AsyncTask<Void, Void, Void> {
		/**
		 * 加载更多数据
		 */
		@Override
		protected Void doInBackground(Void... params) {
			if (dataAdapter != null) {
				dataAdapter.appendData();
			}
			return null;
		}

		/**
		 * 加载更多后通知数据Adapter示意数据改变
		 */
		@Override
		protected void onPostExecute(Void result) {
			// refreshOver is called only from this load-more path, and before the adapter is
			// notified.
			refreshOver();

			// 通知数据适配器
			if (dataAdapter != null) {
				dataAdapter.notifyDataSetChanged();
			}
			// 结束
			refreshView.onRefreshComplete();
		}
	}

	/**
	 * 重新刷新数据
	 * 
	 */
	public void loadNewAdapterRefreshData() {
		// 刷新数据
		setDataAdapter();
	}

	/**
	 * 通知数据改变
	 * 
	 * 
	 */
	@Override
	public void onAdapterNotifyDataSetChanged() {
		// Keeps the empty view in step whenever the adapter reports a data change.
		setNullDisplayVisibility();
	}

	/**
	 * 获取数据适配器
	 * 
	 * @return
	 */
	protected abstract DataListAdapter getDataAdapter();

	/**
	 * 初始化空的显示
	 */
	private void initNullDisplay(View view) {
		// The lookups are made inside the root layout. nullView and nulltextview are null-checked
		// below in case the layout lacks those ids.
		nullView = view.findViewById(R.id.ll_null_view);
		nullIv = (ImageView) view.findViewById(R.id.iv_null_image);
		nulltextview = (TextView) view.findViewById(R.id.null_textview);
		nullImageResId = getNullDisplayImageResource();
		setNullDisplayVisibility();
		// The image is loaded only when a subclass overrides getNullDisplayImageResource, because
		// the default returns null.
		if (nullView != null && nullImageResId != null) {
			Bitmap bm = BitmapUtils.loadResourceBitmap(mFrameActivity,
					nullImageResId);
			nullIv.setImageBitmap(bm);
		}
		// Any non-null string from getNullTextview is applied, including the default one.
		if (nulltextview != null && getNullTextview() != null
				&& nullView != null) {

			nulltextview.setText(getNullTextview());
		}

	}

	/**
	 * 数据为空的时候显示（如：快来呀，抢一张，没了就见不到了）语句
	 * 
	 * @return
	 */
	protected String getNullTextview() {
		return "";
	}

	/**
	 * 设置nullview 的显示
	 */
	protected void setNullDisplayVisibility() {
		// Acts only when both exist. For example, a getCount() of 0 makes the empty view VISIBLE,
		// and a count of 5 makes it GONE.
		if (dataAdapter != null && nullView != null) {
			int count = dataAdapter.getCount();
			if (count <= 0) {
				nullView.setVisibility(View.VISIBLE);
			} else {
				nullView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 为空的时候的图片资源
	 * 
	 * @return
	 */
	protected Integer getNullDisplayImageResource() {
		return null;
	}

	/**
	 * 获取上拉下拉刷新的List列表
	 * 
	 * @return
	 */
	public PullToRefreshAdapterViewBase getRefreshView() {
		return refreshView;
	}
}
