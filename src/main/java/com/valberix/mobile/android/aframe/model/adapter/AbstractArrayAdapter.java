/*
 * Wraps an ArrayAdapter so a fragment-based frame adapter can show a flat list of objects, one
 * text row per item. The constructor first lets the subclass read its environment through
 * initWithContext, then takes the list from buildData and hands that same list to the
 * ArrayAdapter. Every AdapterView callback is then forwarded to that ArrayAdapter. Both subclass
 * hooks run inside the superclass constructor, before the subclass's own field initializers, and
 * their exceptions are logged rather than thrown.
 */
package com.valberix.mobile.android.aframe.model.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

/**
 * 基础的Array列表适配器
 */
public abstract class AbstractArrayAdapter extends
		BaseFrameAdapter {
	private ArrayAdapter adapter;
	/**
	 * Starts as an empty list so the adapter still has rows to read when buildData throws or
	 * returns null. Otherwise it is replaced by the built list, and that same reference is what
	 * the ArrayAdapter holds and getDataList returns.
	 */
	private List dataList = new ArrayList();

	/**
	 * 构造函数
	 *
	 * @param fragment
	 */
	public AbstractArrayAdapter(Fragment fragment) {
		super(fragment);

		// 初始化Context环境
		initContextSafely();
		// 初始化Adapter
		initAdapter();
	}

	/**
	 * 初始化Adapter
	 */
	private void initAdapter() {
		List list = buildDataSafely();
		if (list != null)
			this.dataList = list;
		// getItemLayout supplies the row layout (simple_list_item_1 unless overridden).
		// ArrayAdapter shows each item's toString() in that layout's text view.
		this.adapter = new ArrayAdapter<Object>(
				context, getItemLayout(), this.dataList);
	}

	protected int getItemLayout() {
		return android.R.layout.simple_list_item_1;
	}

	/**
	 * 安全的构造数据列表
	 *
	 * @return
	 */
	private List buildDataSafely() {
		List result = null;
		try {
			result = buildData();
		} catch (Exception e) {
			Log.e(getClass().getName(), e.getMessage(), e);
		}
		return result;
	}

	/**
	 * 安全的初始化Context环境
	 */
	private void initContextSafely() {
		try {
			initWithContext(context);
		} catch (Exception e) {
			Log.e(getClass().getName(), e.getMessage(), e);
		}
	}

	public boolean isDataEmpty() {
		return this.dataList.isEmpty();
	}

	/**
	 * Reads straight from dataList and returns null for an index at or past its size; for example,
	 * idx 3 on a 3-item list gives null.
	 */
	public Object getItemAt(int idx) {
		if (idx < this.dataList.size()) {
			return this.dataList.get(idx);
		}
		return null;
	}

	// *********************************************************************** AdapterView.Adapter

	@Override
	public int getCount() {
        // Each callback forwards to the wrapped ArrayAdapter and falls back to 0 or null when it
        // is absent; ArrayAdapter uses the row position as the item id.
        return adapter != null ? adapter.getCount() : 0;
	}

	@Override
	public Object getItem(int position) {
        return adapter != null ? adapter.getItem(position) : null;
	}

	@Override
	public long getItemId(int position) {
        return adapter != null ? adapter.getItemId(position) : 0l;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        return adapter != null ? adapter.getView(position, convertView, parent) : null;
	}

	@Override
	public Filter getFilter() {
        return adapter != null ? adapter.getFilter() : null;

	}

	// *********************************************************************** 子类方法

	/**
	 * 初始化上下文环境，读取各种环境变量
	 *
	 * @param activityContext
	 */
	protected abstract void initWithContext(Context activityContext);

	/**
	 * 方法将拓展请求结果，满足API的返回类型与显示UI要求的数据类型的转换规则
	 *
	 */
	public abstract List buildData();

	public List getDataList() {
		return this.dataList;
	}
}
