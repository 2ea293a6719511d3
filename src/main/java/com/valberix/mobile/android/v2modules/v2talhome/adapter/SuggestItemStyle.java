/*
 * Describes one post row in the suggested jobs list: cover image, post name, company, salary,
 * experience and city. Its six keys match what TalentHomeParser.parseGuessYou writes, which
 * renames the server's s_ fields, for example s_postSalary to postSalary.
 */
package com.valberix.mobile.android.v2modules.v2talhome.adapter;

import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.common.widget.mlist.StyleList;
import com.valberix.mobile.android.common.widget.mlist.StyleListAdapter;

/**
 * List ListView项渲染类 - 职在注目
 * 
 */
public class SuggestItemStyle extends StyleListAdapter {

	public SuggestItemStyle(StyleList listView) {
		super(listView);
	}

	@Override
	protected String[] fetchFromKeys() {
		return new String[]{"videoCoverUrl", "postName", "entpName", "postSalary", 
				"postExp", "postCity"};
	}

	@Override
	protected int[] fetchToIds() {
		return new int[]{R.id.iv_post_cover, R.id.tv_post_name, 
				R.id.tv_company_name, R.id.tv_post_salary, R.id.tv_post_experience, R.id.tv_post_city};
	}

	@Override
	protected int fetchLayoutRes() {
		return R.layout.v2_talent_home_suggest_item;
	}

	@Override
	protected void onItemViewBound(int position, View item) {
		
	}

}
