/*
 * Describes one row of the featured-company section: the company name as title, three post names
 * and the company logo. It uses the specTitle, specItem1 to specItem3 and specPhoto keys that
 * TalentHomeParser.parseJobMarket fills.
 */
package com.valberix.mobile.android.v2modules.v2talhome.adapter;

import android.view.View;
import android.widget.TextView;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.common.widget.mlist.StyleList;
import com.valberix.mobile.android.common.widget.mlist.StyleListAdapter;

/**
 * List ListView项渲染类 - 特色专区
 *
 */
public class SpecialItemStyle extends StyleListAdapter {

	public SpecialItemStyle(StyleList listView) {
		super(listView);
	}

	@Override
	protected String[] fetchFromKeys() {
		return new String[]{"specTitle", "specItem1", "specItem2", "specItem3", "specPhoto"};
	}

	@Override
	protected int[] fetchToIds() {
		return new int[]{R.id.tv_spec_title, R.id.tv_spec_item1, R.id.tv_spec_item2, 
				R.id.tv_spec_item3, R.id.tv_spec_photo};
	}

	@Override
	protected int fetchLayoutRes() {
		return R.layout.v2_home_special_listitem;
	}

	@Override
	protected void onItemViewBound(int position, View item) {
		// After binding, it only looks up the title view, and it checks that the view is a
		// TextView before the cast; it leaves the view unchanged.
		if (null != item) {
			View view = item.findViewById(R.id.tv_spec_title);
			if (view instanceof TextView) {
				TextView titleView = (TextView) view;
			}
		}
	}
}
