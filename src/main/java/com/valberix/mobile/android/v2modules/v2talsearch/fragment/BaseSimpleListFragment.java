/*
 * Base for fragments with one ListView whose rows come from a DataListAdapter, plus an optional
 * empty-data view. initWidget finds the list, makes this fragment its item click listener and
 * starts LoadAdapterTask, which gets the adapter off the UI thread and binds it on the UI thread.
 * freshFragment later runs RefreshAdapterTask, which calls refreshData2 in the background and then
 * notifyDataSetChanged. Both tasks share the baseDataDapter field, so a refresh started before the
 * load has stored it does nothing.
 */
package com.valberix.mobile.android.v2modules.v2talsearch.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.aframe.model.adapter.DataListAdapter;
import com.valberix.mobile.android.aframe.widget.imageView.ListViewBinder;

import java.io.IOException;
import java.io.InputStream;

public abstract class BaseSimpleListFragment extends BaseFrameFragment
        implements AdapterView.OnItemClickListener {

	private View view;

	private ListView lv;

	private ImageView nullIv;

	private View nullView;

	private Integer nullImageResId;

	/**
	 * Written by LoadAdapterTask and read by RefreshAdapterTask, setNullDisplayVisibility and
	 * onAfterBindPlaneDate. It stays null until the first load has finished.
	 */
	private com.valberix.mobile.android.aframe.model.adapter.DataListAdapter baseDataDapter;

	/**
	 * 获取界面布局
	 * 
	 * @return 布局的文件 id.
	 * 
	 */
	@Override
	protected abstract int getLayout();

	/**
	 * 获取界面上listview的id
	 */
	protected abstract int getListViewId();

	/**
	 * get Data Adapter
	 */
	public abstract DataListAdapter getDataAdapter();

	/**
	 * Decodes the same way as the complex list base: RGB_565 takes half the memory of ARGB_8888,
	 * and a failed close is ignored.
	 */
	public static Bitmap readBitMap(Context context, int resId) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		// 获取资源图片
		InputStream is = context.getResources().openRawResource(resId);
		try {
			return BitmapFactory.decodeStream(is, null, opt);
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				// ignore
			}
		}
	}

	@Override
	protected void initWidget(View view) {
		this.view = view;
		int listViewId = getListViewId();
		lv = (ListView) view.findViewById(listViewId);

		// getListViewId must name a ListView in the layout, otherwise this line throws.
		lv.setOnItemClickListener(this);

		getAdapterTask();
	}

	public void getAdapterTask() {
		// 开线程获取适配器
		LoadAdapterTask lt = new LoadAdapterTask();
		lt.execute();
	}

	/**
	 * 初始化数据为空时候的显示
	 */
	private void initNullDisplay(View view) {
		nullView = view.findViewById(R.id.ll_null_view);
		nullIv = (ImageView) view.findViewById(R.id.iv_null_image);

		nullImageResId = getNullDisplayImageResource();

		// Without an image id from getNullDisplayImageResource, the empty view keeps whatever
		// visibility the layout gives it.
		if (nullView != null && nullImageResId != null) {
			Bitmap bm = readBitMap(mFrameActivity, nullImageResId);
			nullIv.setImageBitmap(bm);
			setNullDisplayVisibility();
		}
	}

	@Override
	protected void onAfterBindPlaneDate() {
		super.onAfterBindPlaneDate();

		if (baseDataDapter != null && lv != null) {
			// Calls getDataAdapter again here, on the UI thread, and passes that result to
			// ListViewBinder.bind instead of baseDataDapter.
			ListViewBinder.bind(lv, getDataAdapter());
		}
	}

	private void setNullDisplayVisibility() {
		if (baseDataDapter != null && nullView != null) {
			int count = baseDataDapter.getCount();
			// Set only when the adapter is bound. freshFragment does not recompute it, so an
			// adapter that grows from 0 to 5 rows after a refresh keeps the empty view shown.
			if (count <= 0) {
				nullView.setVisibility(View.VISIBLE);
			} else {
				nullView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 没有数据需要显示的图片。
	 */
	protected Integer getNullDisplayImageResource() {
		return null;
	}

	public void freshFragment() {
		RefreshAdapterTask rt = new RefreshAdapterTask();
		rt.execute();
	}

	private class RefreshAdapterTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			return refreshAdapter(params);
		}

		@Override
		protected void onPostExecute(Void result) {
			notifyChanged(result);
		}

		protected Void refreshAdapter(Void... params) {
			if (baseDataDapter != null) {
				// Runs on the background thread, so whatever refreshData2 changes is shown only
				// once notifyChanged runs on the UI thread.
				baseDataDapter.refreshData2();
			}
			return null;
		}

		protected void notifyChanged(Void result) {
			if (baseDataDapter != null) {
				baseDataDapter.notifyDataSetChanged();
			}
		}

	}

	private class LoadAdapterTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			return fetchDataAdapter(params);
		}

		@Override
		protected void onPostExecute(Void result) {
			bindAdapter(result);
		}

		protected Void fetchDataAdapter(Void... params) {
			// Unlike the complex list base, exceptions from getDataAdapter are not caught here.
			baseDataDapter = getDataAdapter();
			return null;
		}

		protected void bindAdapter(Void result) {
			if (baseDataDapter != null && lv != null) {

				lv.setAdapter(baseDataDapter);

				initNullDisplay(view);

				onAfterBindPlaneDate();

				baseDataDapter.notifyDataSetChanged();
			}
			super.onPostExecute(result);
		}

	}
}
