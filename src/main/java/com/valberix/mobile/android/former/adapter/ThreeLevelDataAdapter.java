/*
 * Lists the third level of the base data. It finds the top-level entry named by position_two_list,
 * then the entry inside it named by position_three_list, and turns that map's entries into label
 * pairs in their original order. Any exception during the walk makes loadItems return null instead
 * of a map.
 */
package com.valberix.mobile.android.former.adapter;

import android.support.v4.app.Fragment;

import com.bellelix.yizitv.R;

import java.util.LinkedHashMap;
import java.util.Map;

public class ThreeLevelDataAdapter extends AbstractDataAdapter{
	
	public ThreeLevelDataAdapter(Fragment fragment) {
		super(fragment);
	}
	
	@Override
	protected int getItemLayout() {
		return R.layout.v2_post_simple_textview;
	}
	
	
	@SuppressWarnings("rawtypes")
	@Override
	protected Map<String, String> loadItems() {
		// Both parameters are map keys: the first selects the second-level map, the second selects
		// the third-level map inside it.
		String position_two_list = getParamString("position_two_list");
		String position_three_list = getParamString("position_three_list");
		Map<String, Object> contextMap = getBaseDataForKey();
		Map<String, String> adapterMap = new LinkedHashMap<String,String>();
		// A null data set from getBaseDataForKey, or a null position_three_list, throws inside
		// this block and leads to the null result below.
		try{
			for (Map.Entry<String, Object> entrySet : contextMap.entrySet()) {
				String key = entrySet.getKey();
				/**
				 * 首先在第一层找二级菜单数据
				 */
				if(key.equals(position_two_list)){
					Object object = entrySet.getValue();
					if(object instanceof Map){
						//转型为二级菜单的map
						Map twoLevelMap = (Map)object;
						//遍历二级菜单
						Map<String, Object> twoLevelMaps = new LinkedHashMap<String,Object>();
						// Copying into a LinkedHashMap gives typed entries and keeps the source
						// map's iteration order.
						twoLevelMaps.putAll(twoLevelMap);
						for (Map.Entry<String, Object> twoLevelEntry : twoLevelMaps.entrySet()) {
							String tkey = twoLevelEntry.getKey();
							/**
							 * 从二级菜单中取得三级菜单的数据
							 */
							if(position_three_list.equals(tkey)){
								Object tObject = twoLevelEntry.getValue();
								if(tObject instanceof Map){
									Map threeLevelMap = (Map)tObject;
									//遍历三级菜单
									Map<String, Object> threeLevelMaps = new LinkedHashMap<String,Object>();
									threeLevelMaps.putAll(threeLevelMap);
									for (Map.Entry<String, Object> threeLevelEntry : threeLevelMaps.entrySet()) {
										String threeLevelKey = threeLevelEntry.getKey();
										//值为字符串时直接取用，为Map时从key中拆出键和值
										 Object twe = threeLevelEntry.getValue();
										 // String values are used as they are. For a Map value the
										 // key holds both parts, split on "===", so "12===Sales"
										 // becomes key 12 and value Sales. A key without "==="
										 // throws, and the whole result becomes null. Values of
										 // other types are skipped.
										 if(twe instanceof String){
											 twe =(String)twe;
											 adapterMap.put(threeLevelKey,(String)twe);
										 }else if (twe instanceof Map) {
												String[] realKey = threeLevelKey.split("===");
												adapterMap.put(realKey[0], realKey[1]);
										}
									}
								}
							}
						}
					}
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
			adapterMap =null;
		}
		return adapterMap;
		
	}
	

}
