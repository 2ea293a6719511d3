/*
 * List adapter for top-level industries that highlights the selected row. loadItems splits each
 * key of CopyOfBaseDataBpo's industry map on "===" into one display entry. It keeps the source
 * order in a LinkedHashMap. getView styles the recycled row as selected or not, then passes it to
 * MapSelectAdapter.getView.
 */
package com.valberix.mobile.android.v2modules.v2common.adapter;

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
import com.valberix.mobile.android.v2modules.v2talsearch.fragment.BaseComplexListFragment;

import java.util.LinkedHashMap;
import java.util.Map;

public class SupIndustryAdapter extends MapSelectAdapter {
	public SupIndustryAdapter(Fragment fragment) {
		super(fragment);
	}

	private CopyOfBaseDataBpo baseDataBpo; // 缓存在本地
	
	

	// 列表项布局
	@Override
	protected int getItemLayout() {
		return R.layout.v2_post_simple_textview;
	}

	@Override
	protected Map<String, String> loadItems() {
		Map<String, Map<String, Object>> sup = baseDataBpo.getSupIndustry(); // 获取基本的数据
		// Base data is loaded only when the cached industry map is absent; a failed load returns
		// null.
		if (sup == null && baseDataBpo != null) {
			boolean isSuccessLoad = baseDataBpo.loadBaseData();
			if (!isSuccessLoad)
				return null;
			sup = baseDataBpo.getSupIndustry();
		}
		Map<String, String> map = new LinkedHashMap<String, String>();
		for (Map.Entry<String, Map<String, Object>> entry : sup.entrySet()) { // 遍历数据
																		
			// Each key needs text on both sides of "==="; "A===01" yields the entry A to 01. A
			// repeated first half keeps its first position but takes the later value.
			String[] supArray = entry.getKey().split("===");
			map.put(supArray[0], supArray[1]);
		}
		
		return map;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// With no parent, the base class builds the row without this styling.
		if (parent == null) {
			return super.getView(position, convertView, parent);
		} else {
			ViewHolder holder;
			// Rows are inflated once and their TextView is cached in a ViewHolder tag, which
			// recycled rows reuse.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(getItemLayout(), null);
				holder.textView = (TextView) convertView
						.findViewById(R.id.tv_post);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// selectedPosition comes from MapSelectAdapter. The selected row gets the highlight
			// text colour and the pick_others bitmap as its background; other rows get plain
			// colours.
			if (selectedPosition == position) {
				holder.textView.setTextColor(Color.parseColor("#77b548"));
				Bitmap btp = BaseComplexListFragment.readBitMap(context, R.drawable.pick_others);
				Drawable d = BitmapUtils.toDrawable(btp);
				holder.textView.setBackgroundDrawable(d);
			} else {
				holder.textView.setTextColor(Color.parseColor("#535353"));
				holder.textView.setBackgroundColor(Color
						.parseColor("#f5f5f5"));
			}
			// The styled row is handed to the base getView, which produces the returned view.
			return super.getView(position, convertView, parent);

		}

	}

	/**
	 * Caches the row's tv_post TextView, so findViewById runs only when a row is inflated.
	 */
	private class ViewHolder {
		TextView textView;
	}

	@Override
	protected void initWithContext(Context context) {
		// 提前加载
		if (baseDataBpo == null)
			baseDataBpo = new CopyOfBaseDataBpo(context);
	}

}
