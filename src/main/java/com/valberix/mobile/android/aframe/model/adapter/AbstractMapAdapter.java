/*
 * Backs a list of String-keyed maps with a SimpleAdapter whose layout, keys and target view ids
 * come from subclass hooks. Each hook is wrapped so that a failing one is logged and replaced by
 * an empty or zero value. Construction calls initWithContext and then initAdapter, and nothing is
 * built when context is null. Drop-down rows and filtering go through the SimpleAdapter with a
 * WidgetValueBinder. Main rows are drawn by getView itself from each map's "key" and "value"
 * entries, with a right-hand icon shown or hidden by visibilityMap.
 */
package com.valberix.mobile.android.aframe.model.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.bellelix.yizitv.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class AbstractMapAdapter extends
		BaseFrameAdapter {
	private List<Map<String, Object>> dataList;
	private int layoutRes;
	private String[] fromKeys;
	private int[] toIds;
	private SimpleAdapter adapter = null;
	/**
	 * Maps an item's "key" entry to whether its icon is visible; when this map is null, getView
	 * leaves the icon's visibility as the layout set it.
	 */
	private Map<String, Boolean> visibilityMap;
	/**
	 * 设置各项右侧图标是否显示，键为数据项的"key"值
	 *
	 * @param visibilityMap
	 */
	public void setVisibilityMap(Map<String, Boolean> visibilityMap) {
		this.visibilityMap = visibilityMap;
	}

	public List<Map<String, Object>> getDataList() {
		return dataList;
	}

	/**
	 * 构造函数
	 */
	public AbstractMapAdapter(Fragment fragment) {
		super(fragment);

		this.safeInit(context);		// 初始化上下文环境
		this.initAdapter();			// 初始化列表适配器
	}

	/**
	 * 初始化列表适配器
	 */
	private void initAdapter() {
		if (this.context != null) {
			// 装载列表数据
			if (this.dataList == null)
				this.dataList = loadData();
			// 装载视图布局定义，视图的控件ID，视图组等
			this.layoutRes = loadLayoutRes();
			this.fromKeys = loadFromKeys();
			this.toIds = loadToIds();

			// The SimpleAdapter holds the same dataList reference, so its counts and positions
			// line up with the rows getView reads from dataList.
			this.adapter = new SimpleAdapter(context,
					this.dataList, this.layoutRes, this.fromKeys, this.toIds);

			// The binder only affects views the SimpleAdapter binds itself, which here means
			// drop-down rows; getView sets its views directly.
			SimpleAdapter.ViewBinder viewBinder = new WidgetValueBinder(this.context);
			this.adapter.setViewBinder(viewBinder);
		}
	}

	/**
	 * 安全地初始化上下文环境
	 *
	 * @param context
	 */
	private void safeInit(Context context) {
		try {
			initWithContext(context);
		} catch (Exception e) {
			Log.e(getClass().getName(), e.getMessage(), e);
		}
	}

	/**
	 * 装载数据
	 *
	 * @return
	 */
	private List<Map<String, Object>> loadData() {
		List<Map<String, Object>> result = null;
		try {
			result = buildData();
		} catch (Exception e) {
			Log.e(getClass().getName(), e.getMessage(), e);
			result = new ArrayList<Map<String, Object>>();
		}
		return result;
	}

	/**
	 * 装载布局
	 */
	private int loadLayoutRes() {
		// A throwing buildLayoutRes leaves the layout id at 0.
		int result = 0;
		try {
			result = buildLayoutRes();
		} catch (Exception e) {
			Log.e(getClass().getName(), e.getMessage(), e);
		}
		return result;
	}

	/**
	 * 装载数据列表名称
	 */
	private String[] loadFromKeys() {
		String[] result = null;
		try {
			result = buildFromKeys();
		} catch (Exception e) {
			Log.e(getClass().getName(), e.getMessage(), e);
			result = new String[0];
		}
		return result;
	}

	/**
	 * 装载视图控件ID
	 */
	private int[] loadToIds() {
		int[] result = null;
		try {
			result = buildToIds();
		} catch (Exception e) {
			Log.e(getClass().getName(), e.getMessage(), e);
			result = new int[0];
		}
		return result;
	}

	@Override
	public int getCount() {
		if (adapter != null) {
			try {
				return adapter.getCount();
			} catch (Exception e) {
				Log.e("ERROR", e.getMessage(), e);
			}
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		if (adapter != null) {
			try {
				return adapter.getItem(position);
			} catch (Exception e) {
				Log.e("ERROR", e.getMessage(), e);
			}
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		if (adapter != null) {
			try {
				return adapter.getItemId(position);
			} catch (Exception e) {
				Log.e("ERROR", e.getMessage(), e);
			}
		}
		return 0L;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates buildLayoutRes() rather than the cached layoutRes, so that layout must contain
		// iv_image_right and tv_entp_weal. Both views are looked up once and kept in a ViewHolder
		// tag, so recycled rows skip the lookup.
		ViewHolder mHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					buildLayoutRes(), null);
			mHolder = new ViewHolder();
			mHolder.icon = (ImageView) convertView.findViewById(R.id.iv_image_right);
			mHolder.label = (TextView) convertView.findViewById(R.id.tv_entp_weal);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}

		// Each row map must hold String values under "key" and "value", or the casts fail. A key
		// missing from visibilityMap, or mapped to false, hides the icon with GONE, so the row
		// keeps no space for it.
		Map<String,Object> mapList = this.dataList.get(position);
		if (visibilityMap != null) {
			Boolean isshow = visibilityMap.get((String) mapList.get("key"));
			if ((isshow != null)&&isshow) {
				mHolder.icon.setVisibility(View.VISIBLE);
			} else {
				mHolder.icon.setVisibility(View.GONE);
			}
		}
		setTextSafely(mHolder.label, (String) mapList.get("value"));
		return convertView;
	}

    private class ViewHolder {
		ImageView icon;
		TextView label;
	}

	/**
	 * Unlike getView, drop-down rows are built by the SimpleAdapter from fromKeys and toIds
	 * through the WidgetValueBinder.
	 */
	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		if (adapter != null) {
			try {
				return adapter.getDropDownView(position, convertView, parent);
			} catch (Exception e) {
				Log.e("ERROR", e.getMessage(), e);
			}
		}
		return null;
	}

	/**
	 * Does nothing when the SimpleAdapter was never built, for example when context was null at
	 * construction.
	 */
	public void setTextSafely(TextView tv, String text) {
		if (this.adapter != null) {
			try {
				this.adapter.setViewText(tv, text);
			} catch (Exception e) {
				Log.e("ERROR", e.getMessage(), e);
			}
		}
	}

	@Override
	public Filter getFilter() {
		if (adapter != null) {
			try {
				return adapter.getFilter();
			} catch (Exception e) {
				Log.e("ERROR", e.getMessage(), e);
			}
		}
		return null;
	}

	/*
	 * 子类重构的方法
	 */

	/**
	 * 初始化上下文环境
	 */
	protected abstract void initWithContext(Context activityContext);

	/**
	 * 构建装载数据
	 *
	 * @return
	 */
	protected abstract List<Map<String, Object>> buildData();

	/**
	 * 构建视图布局ID
	 */
	protected abstract int buildLayoutRes();

	/**
	 * 构建数据列表名称
	 */
	protected abstract String[] buildFromKeys();

	/**
	 * 构建视图控件Id列表
	 */
	protected abstract int[] buildToIds();
}
