/*
 * Binds one friend's picture, name and two signature lines to a single form. The details are
 * loaded from FriendListModel by the position given at construction.
 */
package com.valberix.mobile.android.v3modules.v3talentmy.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.model.adapter.FragmentDataAdapter;
import com.valberix.mobile.android.v3modules.v3talentmy.model.FriendListModel;

import java.util.Map;

public class FriendPicAdapter extends FragmentDataAdapter {
	private FriendListModel friendData;
	/**
	 * Fixed at construction and passed to getFriendInfo on every load, so one adapter always shows
	 * the same friend index.
	 */
	private int position;
	
	public FriendPicAdapter(Fragment fragment, int position) {
		super(fragment);
		this.position = position;
	}

	@Override
	protected String[] fetchViewNames() {
		// Names pair by index with getViewIds: pic goes to the picture view, and sign and sign2 go
		// to the two signature views.
		return new String[]{"pic", "name", "sign", "sign2"};
	}

	@Override
	protected int[] getViewIds() {
		return new int[]{R.id.manage_my_friend_pic, R.id.my_friend_name, R.id.my_friend_sign, R.id.my_friend_sign2};
	}

	@Override
	protected void prepareSource(Context context) {
		if (friendData == null) {
			friendData = new FriendListModel(context);
		}
	}

	@Override
	protected Map<String, Object> loadData() {
		return friendData.getFriendInfo(position);
	}

}
