/*
 * Binds a friend list to my_friend_item rows, with each row's pic and name values going to the
 * picture and name views. Rows come from a FriendListModel that is created once from the context.
 */
package com.valberix.mobile.android.v3modules.v3talentmy.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.model.adapter.DataListAdapter;
import com.valberix.mobile.android.v3modules.v3talentmy.model.FriendListModel;

import java.util.List;
import java.util.Map;

public class FriendListAdapter extends DataListAdapter {
	private FriendListModel friendData;

	public FriendListAdapter(Fragment fragment) {
		super(fragment);
	}

	@Override
	protected String[] fetchFromKeys() {
		// Keys pair by index with fetchToIds, so both arrays must keep the same length and order.
		return new String[]{"pic", "name"};
	}

	@Override
	protected int[] fetchToIds() {
		return new int[]{R.id.my_friend_item_pic, R.id.my_friend_item_name};
	}

	@Override
	protected int fetchLayoutRes() {
		return R.layout.my_friend_item;
	}

	@Override
	protected void initContext(Context context) {
		// The model is cached, so later initContext calls reuse the first one.
		if (friendData == null) {
			friendData = new FriendListModel(context);
		}
	}

	@Override
	protected List<Map<String, Object>> fetchSourceData() {
		return friendData.loadFriendList();
	}

	@Override
	protected List<Map<String, Object>> fetchMoreData() {
		// Load-more is served by loadEmptyList instead of a second page of friends.
		return friendData.loadEmptyList();
	}

}
