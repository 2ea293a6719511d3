/*
 * Base for list adapters that show one level of a nested base-data map and highlight the selected
 * row. Subclasses build the item map in loadItems, usually from getBaseDataForKey, which picks a
 * data set by the "key" parameter using the loader that initWithContext creates. buildData stores
 * that map in items and returns its values as row texts, while getItem returns the entry at a
 * position as key, "===", then value. getView styles each row by selectedPosition before passing
 * it to the parent getView.
 */
package com.valberix.mobile.android.former.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.support.BitmapUtils;
import com.valberix.mobile.android.common.adapter.MapSelectAdapter;
import com.valberix.mobile.android.modules.start.model.bpo.CopyOfBaseDataBpo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class AbstractDataAdapter extends MapSelectAdapter {
	private CopyOfBaseDataBpo dataBpo;

	public AbstractDataAdapter(Fragment fragment) {
		super(fragment);
	}
	/**
	 * Four special keys select fixed data sets. Any other key is looked up in the base data; on a
	 * miss the data is loaded once and looked up again. Returns null when that load reports
	 * failure, and also when the key is still absent.
	 */
	protected Map<String, Object> getBaseDataForKey() {
		Map<String, Object> contextMap = null;
		String key = getParamString("key");
		if("hr_others".equals(key)){
			contextMap = dataBpo.getHrOthersData();
		}
		else if("talent_others".equals(key)){
			contextMap = dataBpo.getTalentOthersData();
		}else if("talent_others_forsearch".equals(key)){
			contextMap = dataBpo.getTalentOthersDataForSearch();
		}else if("hr_others_pick".equals(key)){
			contextMap = dataBpo.getHrOthersPickData();
		}else{
			contextMap = dataBpo.getBaseData(key);
			if(contextMap == null && dataBpo != null){
				boolean result = dataBpo.loadBaseData();
				if(!result){
					return null;
				}
				contextMap = dataBpo.getBaseData(key);
			}
		}
		return contextMap;
	}
	/**
	 * Walks items in iteration order to the entry at position, so positions follow the map's
	 * order. Returns null past the end or when items is null. Example: entries a=x, b=y at
	 * position 1 give "b===y".
	 */
	@Override
	public Object getItem(int position) {
		if(items!=null){
			int i = 0;
			for (Map.Entry<String, String> entry : items.entrySet()) {
				String realKey = "";
				if(i==position){
					String key = entry.getKey();
					String value = entry.getValue();
					realKey = key+"==="+value;
					return realKey;
				}
				i++;
			}
		}
		return null;
	}
	@Override
	public List buildData() {
		items = loadItems();
		List<String> list = new ArrayList<String>();
		if(items!=null){
			for (Map.Entry<String, String> entrySet : items.entrySet()) {
				list.add(entrySet.getValue());
			}
		}
		return list;
	}
	@Override
	protected void initWithContext(Context context) {
		// The loader is created once and kept across later calls.
		if (dataBpo == null) {
			dataBpo = new CopyOfBaseDataBpo(context);
		}
	}
	
	@Override
	protected int getItemLayout() {
		return R.layout.v2_post_simple_textview;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
			 // A recycled row already carries its holder as its tag; a new row is inflated and
			 // tagged here.
			 ViewHolder holder=null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(getItemLayout(),
						null);
				holder.textView = (TextView) convertView
						.findViewById(R.id.tv_post);
				convertView.setTag(holder);
			}
			else{
				holder = (ViewHolder)convertView.getTag();
			}
			// Styling is applied to convertView before it is passed to super.getView. The
			// highlighted row is kept in the field view.
			if(selectedPosition == position){
				highlightItem(convertView);
				view = convertView;
			}else{
				resetItemStyle(convertView);
			}
		return super.getView(position, convertView, parent);
	}
	
	/**
	 * The row is left as it is while no row is selected (selectedPosition -1); otherwise the
	 * normal text and background colours are restored.
	 */
	protected void resetItemStyle(View currentView){
		if(-1 != selectedPosition && currentView != null){
			TextView currentTextView = (TextView) currentView.findViewById(R.id.tv_post);
			currentTextView.setTextColor(Color.parseColor("#535353"));
			currentTextView.setBackgroundColor(Color.parseColor("#f5f5f5"));
		}
	}
	
	/**
	 * Sets the highlight text colour and uses the pick_others image, read as a bitmap, as the row
	 * background.
	 */
	protected void highlightItem(View currentView){
		if(currentView != null){
			TextView tv = (TextView) currentView.findViewById(R.id.tv_post);
			tv.setTextColor(Color.parseColor("#77b548"));
			Bitmap b = BitmapUtils.readBitmap(context, R.drawable.pick_others);
			Drawable drawable = BitmapUtils.bitmapToDrawable(b);
			tv.setBackgroundDrawable(drawable);
		}
	}

	private class ViewHolder {
		TextView textView;
	}
}
