/*
 * Feeds the cells of a StyleList instead of a scrolling list. getView inflates the item layout,
 * then uses the view binder to copy each row-map value into the child whose id sits at the same
 * index as its key. Data changes are shown by running StyleList.setAdapter again, which rebuilds
 * every cell.
 */
package com.valberix.mobile.android.common.widget.mlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;

import com.valberix.mobile.android.aframe.model.adapter.DataListAdapter;
import com.valberix.mobile.android.aframe.support.LogUtils2;

import java.util.List;
import java.util.Map;

/**
 * 风格列表适配器
 */
public abstract class StyleListAdapter extends DataListAdapter {

	private StyleList styleList;
	
	/**
	 * styleList must not be null, because its context is read here.
	 */
	public StyleListAdapter(StyleList styleList) {
		super(styleList.getContext());
		this.styleList = styleList;
	}

	@Override
	protected void initContext(Context context) {

	}
	

	@Override
	protected List<Map<String, Object>> fetchSourceData() {
		return super.getDataList();
	}

	@Override
	protected List<Map<String, Object>> fetchMoreData() {
		return null;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int count = getCount();
		// For a position at or past the count, or when every attempt throws, the method returns
		// null, and StyleList then hides that cell.
		if(count > 0 && count > position){
			// inflation and binding are retried up to 5 times
			for(int i = 0;i < 5;i++){
				try{
					LayoutInflater mLayoutInflater = LayoutInflater.from(context);
					View view = mLayoutInflater.inflate(fetchLayoutRes(),null);
					bindViewValues(position,view);
					onItemViewBound(position, view);
					return view;
				}catch (Exception e) {
					LogUtils2.logException(e);
				}
			}
		}
		return null;
	}
	

	@Override
	protected void onItemViewBound(int position, View view){
		
	}
	
	@Override
	public void notifyDataSetChanged() {
		if(styleList != null){
			styleList.setAdapter(this);
		}else{
			super.notifyDataSetChanged();
		}
	}

	
	@Override
	public void notifyDataSetInvalidated() {
		notifyDataSetChanged();
	}

	
	private void bindViewValues(int position,View view){
		SimpleAdapter.ViewBinder binder = getViewBinder();
		String[] fromKeys = fetchFromKeys();
		int[] toIds = fetchToIds();
		Map<String,Object> dataMap = null;
		List<Map<String, Object>> dataList = getBindingDataList();
		if(dataList != null && dataList.size() > position){
			dataMap = dataList.get(position);
		}
		// Binding is skipped without error when the position has no map or when the key and id
		// arrays differ in length. Keys pair with ids by index, so the value under fromKeys[1]
		// goes to the view with toIds[1].
		if(view != null && dataMap != null && fromKeys != null && toIds != null && fromKeys.length == toIds.length){
			for(int i = 0;i < toIds.length;i++){
				View childView = view.findViewById(toIds[i]);
				Object value = dataMap.get(fromKeys[i]);
				binder.setViewValue(childView, value, "");
			}
		}
	}
	
	
	/**
	 * A subclass may override this to bind from another list. The position still indexes it
	 * directly.
	 */
	protected List<Map<String, Object>> getBindingDataList(){
		return super.getDataList();
	}
	
	/**
	 * 获取条目布局资源
	 * @return layout文件资源ID
	 */
	@Override
	protected abstract int fetchLayoutRes();
	
	@Override
	protected abstract String[] fetchFromKeys();
	
	@Override
	protected abstract int[] fetchToIds();

	public void setData(List<Map<String, Object>> styleListData) {
		super.setDataList(styleListData);
	}
	
}
