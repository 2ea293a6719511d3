/*
 * Base for fragments that show several ListViews at once, each fed by its own adapter, with one
 * shared empty-data view. initWidget looks up every ListView named by getListViewIds.
 * LoadAdaptersTask then calls getDataAdapter off the UI thread and, back on it, binds adapter i to
 * ListView i in list order. After binding, the empty view gets the image from
 * getNullDisplayImageResource and is shown only when all adapters together have no rows, then
 * onAfterBindPlaneDate runs.
 */
package com.valberix.mobile.android.v2modules.v2talsearch.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.aframe.support.LogUtils2;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 可以显示多个表单UI的fragment，并支持空数据显示。
 *
 */
public abstract class BaseComplexListFragment extends BaseFrameFragment {

	private ImageView nullIv;

	private View nullView;

	private View view;

	/**
	 * Null unless a subclass overrides getNullDisplayImageResource. While it is null, the empty
	 * view's visibility is left as the layout sets it.
	 */
	private Integer nullImageResId;

	private List<ListView> listViews;

	private List<BaseAdapter> baseDataAdapters;

	private int[] listViewIds;

	public BaseComplexListFragment() {
		super();
		listViews = new ArrayList<ListView>();
	}

	/**
	 * Decodes a raw image resource as RGB_565, two bytes per pixel instead of four, so a 100x100
	 * image needs 20,000 bytes. The stream is closed in finally even when decoding throws, and a
	 * failed close is only logged.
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
				LogUtils2.logException(e);
			}
		}
	}

	@Override
	protected void initWidget(View view) {

		this.view = view;
		listViewIds = getListViewIds();

		// Cleared first so that a repeated initWidget does not leave old views ahead of the new
		// ones, which would shift the index pairing with adapters.
		this.listViews.clear();

		for (int i = 0; i < listViewIds.length; i++) {
			this.listViews.add((ListView) view.findViewById(listViewIds[i]));
		}

		new LoadAdaptersTask().execute();

	}

	/**
	 * 初始化数据为空时候的显示
	 */
	private void initNullDisplay(View view) {
		nullView = view.findViewById(R.id.ll_null_view);
		nullIv = (ImageView) view.findViewById(R.id.iv_null_image);

		nullImageResId = getNullDisplayImageResource();

		// Both the layout view and an image id are needed. If either is missing,
		// setNullDisplayVisibility is never reached from here.
		if (nullView != null && nullImageResId != null) {
			Bitmap bm = readBitMap(mFrameActivity, nullImageResId);
			nullIv.setImageBitmap(bm);
			setNullDisplayVisibility();
		}
	}

	private void setNullDisplayVisibility() {
		if (baseDataAdapters != null && nullView != null) {
			int count = 0;
			for (BaseAdapter adapter : baseDataAdapters) {
				// For two adapters with 0 and 3 rows the sum is 3, so the empty view is hidden.
				count += adapter.getCount();
			}
			// This counts the items of all adapters, so the view shows when none of them has rows.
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

	/**
	 * get Data Adapter
	 * @return 返回数据绑定的adapters
	 */
	public abstract List<BaseAdapter> getDataAdapter();

	/**
	 * 获取界面布局
	 * @return 布局的文件 id.
	 */
	@Override
	protected abstract int getLayout();

	/**
	 * 获取界面上listview的id
	 */
	protected abstract int[] getListViewIds();

	private class LoadAdaptersTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			return loadAdapters(params);
		}

		@Override
		protected void onPostExecute(Void result) {

			bindAdapters(result);
		}

		protected Void loadAdapters(Void... params) {
			try {
				// Runs on the background thread. An exception is logged and leaves
				// baseDataAdapters null, so bindAdapters then skips binding, the empty view and
				// onAfterBindPlaneDate.
				baseDataAdapters = getDataAdapter();
			} catch (Exception e) {
				LogUtils2.logException(e);
			}
			return null;
		}

		protected void bindAdapters(Void result) {

			if (baseDataAdapters != null) {
				// getListViewIds must give at least as many existing ListView ids as there are
				// adapters. Otherwise get(i) or setAdapter throws.
				for (int i = 0; i < baseDataAdapters.size(); i++) {
					ListView currentListView = listViews.get(i);
					BaseAdapter currentAdapter = baseDataAdapters.get(i);
					currentListView.setAdapter(currentAdapter);
				}

				initNullDisplay(view);
				onAfterBindPlaneDate();
			}
			super.onPostExecute(result);
		}
	}

}
