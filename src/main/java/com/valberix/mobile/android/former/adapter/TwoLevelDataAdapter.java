/*
 * Lists the second level of the base data. loadItems finds the top-level entry named by
 * position_two_list and turns its map into label pairs in their original order; the rows use the
 * white item layout. Any exception during the walk gives a null result.
 */
package com.valberix.mobile.android.former.adapter;

import android.support.v4.app.Fragment;

import com.bellelix.yizitv.R;

import java.util.LinkedHashMap;
import java.util.Map;

public class TwoLevelDataAdapter extends AbstractDataAdapter{
	public TwoLevelDataAdapter(Fragment fragment) {
		super(fragment);
	}
	
	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	protected Map<String, String> loadItems() {
		//取得初始化的数据
		Map<String, Object> contextData = getBaseDataForKey();
		//取得一级菜单的key即二级菜单
		String dataKey = getParamString("position_two_list");
		Map<String, String> firstLevelData = new LinkedHashMap<String,String>();
		try{
			for (Map.Entry<String, Object> dataEntry : contextData.entrySet()) {
				// go to obtain a level menu data,the conditions are "dataKey"
				String realDataKey =  dataEntry.getKey();
				// Only the entry whose key equals position_two_list is read; if none matches, the
				// result is an empty map.
				if(realDataKey.equals(dataKey)){
					Object realDataObject =  dataEntry.getValue();
					if(realDataObject instanceof Map){
						Map realData = (Map)realDataObject;
						 Map<String, Object> realDatas = new LinkedHashMap<String,Object>();
						 realDatas.putAll(realData);
						 // now,the realDatas has contains the data object for the second menu
						 for (Map.Entry<String, Object> realDatasEntry : realDatas.entrySet()) {
							 String _realDataKey = realDatasEntry.getKey();
								 Object _realDataObject = realDatasEntry.getValue();
								 // String values are taken directly. A Map value means the key
								 // holds both parts, so "3===Design" becomes key 3 and value
								 // Design. A key without "===" throws, and the result becomes
								 // null.
								 if(_realDataObject instanceof String){
									 _realDataObject = (String)_realDataObject;
									 firstLevelData.put(_realDataKey,(String)_realDataObject);
								 }else if(_realDataObject instanceof Map){
									 String[] realKey = _realDataKey.split("===");
									 firstLevelData.put(realKey[0], realKey[1]);
								 }
								 
						}
					}
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
			firstLevelData = null;
		}
		return firstLevelData;
	}
	@Override
	protected int getItemLayout() {
		// Overrides the base adapter's row layout with the white item variant.
		return R.layout.v2_post_simple_textview_item_white;
	}

}
