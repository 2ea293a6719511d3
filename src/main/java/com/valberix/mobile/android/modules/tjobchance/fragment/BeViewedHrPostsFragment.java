/*
 * Pull-to-refresh list of the positions posted by one HR, filled by HrPostsAdapter. getDataAdapter
 * creates the adapter once, and onItemClick reads rows from that same adapter. A tap on a map row
 * opens PostDetailActivity with that row's post id and name.
 */
package com.valberix.mobile.android.modules.tjobchance.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.valberix.mobile.android.aframe.fragment.PullRefreshFragment;
import com.valberix.mobile.android.aframe.model.adapter.DataListAdapter;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.modules.tfindjob.activity.PostDetailActivity;
import com.valberix.mobile.android.modules.tjobchance.adapter.HrPostsAdapter;

import java.util.Map;

/**
 * 查看过我的HR所发布的职位列表
 */
public class BeViewedHrPostsFragment extends PullRefreshFragment{

	/**
	 * Created lazily in getDataAdapter. onItemClick uses the same instance.
	 */
	private HrPostsAdapter beViewedHrPostsDataAdapter;

	@Override
	protected DataListAdapter getDataAdapter() {
		// The first call builds the adapter and later calls return it, so the list and the click
		// handler share one data set.
		if (beViewedHrPostsDataAdapter == null) {
			beViewedHrPostsDataAdapter = new HrPostsAdapter(this);
		}
		return beViewedHrPostsDataAdapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
        
        //去除头部的 加载更多 的偏差
        Object obj = beViewedHrPostsDataAdapter.getItem(position - 1);
        // With the header at list position 0, a tap at position 3 reads adapter item 2. Rows that
        // are not maps open nothing.
        if (obj instanceof Map) {
            String postName = DataUtils.toStr(((Map)obj).get("postName"));
            String postId = DataUtils.toStr(((Map)obj).get("id"));
            
            Intent postDeatilIntent = new Intent(getActivity(), PostDetailActivity.class);
            // The row's "id" value is sent under the extra name "postId".
            postDeatilIntent.putExtra("postId", postId);
            postDeatilIntent.putExtra("postName", postName);

            startActivity(postDeatilIntent);
        }

	}

}
