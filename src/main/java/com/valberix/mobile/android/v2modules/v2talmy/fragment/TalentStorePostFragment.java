package com.valberix.mobile.android.v2modules.v2talmy.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.fragment.PullRefreshFragment;
import com.valberix.mobile.android.aframe.model.adapter.DataListAdapter;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.modules.tfindjob.activity.PostDetailActivity;
import com.valberix.mobile.android.v2modules.v2talmy.view.HomePageStoreModel;

import java.util.Map;

/**
 * 感兴趣职位: the posts I saved; a tap opens the post.
 */
public class TalentStorePostFragment extends PullRefreshFragment {
	private HomePageStoreModel storeAdapter;

	@Override
	protected int getLayout() {
		return R.layout.v2_talent_store_post;
	}

	@Override
	protected DataListAdapter getDataAdapter() {
		if (storeAdapter == null) {
			storeAdapter = new HomePageStoreModel(this);
		}
		return storeAdapter;
	}

	@Override
	protected String getNullTextview() {
		return "还没有感兴趣的职位";
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getAdapter().getItem(position);
		if (item instanceof Map) {
			Map<String, Object> map = (Map<String, Object>) item;
			Intent intent = new Intent(mFrameActivity, PostDetailActivity.class);
			intent.putExtra("postId", DataUtils.toStr(map.get("id")));
			intent.putExtra("postName", DataUtils.toStr(map.get("postName")));
			startActivity(intent);
		}
	}
}
