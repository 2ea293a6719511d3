/*
 * Connects a fragment's StyleList to row data. initWidget finds the list by the subclass id and
 * registers this holder for its clicks. bindData builds an adapter with createAdapter, loads the
 * rows into it and installs it on the list. Cell clicks are passed on to the listener set through
 * setItemClickListener.
 */
package com.valberix.mobile.android.common.widget.mlist;

import android.view.View;

import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.aframe.holder.BaseHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 风格列表Holder--基类
 */
public abstract class StyleListHolder extends BaseHolder implements StyleList.OnItemClickListener {
	
	protected StyleList styleList;
	protected StyleList.OnItemClickListener itemClickListener;

	public StyleListHolder(BaseFrameFragment mFrameFragment) {
		super(mFrameFragment);
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void initWidget(View view) {
		styleList = (StyleList)view.findViewById(getListViewId());
		if(styleList != null){
			styleList.setOnItemClickListener(this);
		}
	}
	
	public void bindData(List<Map<String, Object>> styleListData){
		// A null list is replaced by an empty one, so an adapter is still built and installed.
		if(styleListData == null){
			styleListData = new ArrayList<Map<String,Object>>();
		}
		// createAdapter must not return null, because setData is called on its result directly.
		// Each bindData call builds a new adapter.
		StyleListAdapter adapter = createAdapter();
		adapter.setData(styleListData);
		applyAdapter(adapter);
	}

	/**
	 * 创建适配器listadapter
	 */
	protected abstract StyleListAdapter createAdapter();
	
	protected abstract int getListViewId();

	public void applyAdapter(StyleListAdapter listAdapter){
		// Does nothing until initWidget has found the list, or when no adapter is given.
		if(styleList != null && listAdapter != null){
			styleList.setAdapter(listAdapter);
		}
	}

	@Override
	public void onItemClick(View view, int position, Object data) {
		if(itemClickListener != null){
			itemClickListener.onItemClick(view, position, data);
		}
	}
	
	public void setItemClickListener(StyleList.OnItemClickListener listener){
		this.itemClickListener = listener;
	}
}
