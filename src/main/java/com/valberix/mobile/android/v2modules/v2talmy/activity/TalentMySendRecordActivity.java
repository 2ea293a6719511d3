/*
 * Lists the user's sent application records under a custom header that offers a filter popup.
 * Choosing a popup item maps its position to a filter key, stores the key under "key" with
 * storeParam, and swaps in a new record fragment. Only this path sets the key, so the first list
 * shown carries no filter stored by this class.
 */
package com.valberix.mobile.android.v2modules.v2talmy.activity;

import android.content.Intent;

import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.aframe.fragment.CommonHeadFragment;
import com.valberix.mobile.android.aframe.widget.popup.TitleAction;
import com.valberix.mobile.android.aframe.widget.popup.TitlePopup;
import com.valberix.mobile.android.v2modules.v2talmy.fragment.TalentMySendRecordFragment;
import com.valberix.mobile.android.v2modules.v2talmy.fragment.TalentMySendRecordHeadFragment;

public class TalentMySendRecordActivity extends BaseFrameActivity implements TitlePopup.ItemClickListener{
	
	@Override
	protected void initData(Intent intent) {}

	@Override
	protected void initHeadWidget() {
		// The listener is registered only when the header really is a
		// TalentMySendRecordHeadFragment. With any other header, onItemClick is never wired up.
		CommonHeadFragment headFragment = getHeadFragment();
		//注册事件
		if(headFragment instanceof TalentMySendRecordHeadFragment) {
			((TalentMySendRecordHeadFragment) headFragment).setOnItemOnClickListener(this);
		}
	}
	
	/**
	 * Supplies the header fragment whose popup item clicks come back to onItemClick.
	 */
	@Override
	protected CommonHeadFragment getCommonHead() {
		return new TalentMySendRecordHeadFragment();
	}

	@Override
	protected void initMainWidget() {
		this.replaceFragment(MainContainerIds.mainContainer.intValue(), new TalentMySendRecordFragment());
	}

	@Override
	protected void initBottomWidget() {
		
	}
	
	/**
	 * The key is stored before the new fragment is created and placed. For example, position 2
	 * stores "3" and then shows a fresh list.
	 */
	@Override
	public void onItemClick(TitleAction item, int position) {
		String key = getKeyAtPosition(position);
		//过滤数据，重新加载到另一个Fragment中
		this.storeParam("key", key);
		TalentMySendRecordFragment fragment = new TalentMySendRecordFragment();
		this.replaceFragment(MainContainerIds.mainContainer.intValue(), fragment);
	}
	
	/**
	 * Maps popup positions to keys: 0 gives "", 1 gives "1", 2 gives "3", 3 gives "6". Any other
	 * position falls through with the initial "".
	 */
	private String getKeyAtPosition(int position) {
		String key = "";
		switch (position) {
		case 0:
			key = "";
			break;
		case 1:
			key = "1";
			break;
		case 2:
			key = "3";
			break;
		case 3:
			key = "6";
			break;
		}
		return key;
	}
	
}
