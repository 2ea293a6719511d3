/*
 * Builds a two-level expandable list of post categories and posts inside a HandlerTask: doWork
 * loads the base data, and onMessage fills the groups and children lists and sets the adapter. A
 * child tap is handled in one of two ways, chosen by the type of the hosting activity. The two
 * lists stay index-aligned, so groups entry i is the header for children entry i.
 */
package com.valberix.mobile.android.v2modules.v2talmy.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.SimpleExpandableListAdapter;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.common.fragment.task.HandlerTask;
import com.valberix.mobile.android.modules.start.model.bpo.CopyOfBaseDataBpo;
import com.valberix.mobile.android.v2modules.v2hrfindtalent.activity.HrPickTalentActivity;
import com.valberix.mobile.android.v2modules.v2hrfindtalent.activity.HrSearchTalentActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Post picker (期望职位, and the 职位 tab of the searches): post categories and their posts from the
 * base data; a post returns its code ("key") and name ("value") with result 104 (in the HR search, lists its talents).
 */
public class TalentHopePostFragment extends BaseFrameFragment implements ExpandableListView.OnChildClickListener {
	/**
	 * This list runs parallel to children: entry i is the header map for the posts in children
	 * entry i. Both lists feed the SimpleExpandableListAdapter by position.
	 */
	private final List<Map<String, String>> groups = new ArrayList<Map<String, String>>();
	private final List<List<Map<String, String>>> children = new ArrayList<List<Map<String, String>>>();
	private ExpandableListView listView;

	@Override
	protected int getLayout() {
		return R.layout.v2_talent_hope_post;
	}

	@Override
	protected void initWidget(View view) {
		listView = (ExpandableListView) view.findViewById(R.id.elv_post);
		listView.setOnChildClickListener(this);
		new HandlerTask() {
			Map<String, Map<String, Map<String, String>>> category;

			@Override
			protected void doWork() {
				CopyOfBaseDataBpo bpo = new CopyOfBaseDataBpo(mFrameActivity);
				bpo.loadBaseData();
				category = bpo.getPostCategory();
			}

			@Override
			protected void onMessage() {
				// A null category leaves the list without an adapter, so the screen stays empty
				// and no message is shown.
				if (category != null) show(category);
			}
		}.execute();
	}

	private void show(Map<String, Map<String, Map<String, String>>> category) {
		// The outermost level's keys are dropped. Only the entries of its values become groups, so
		// every second-level entry under any top-level value is a group of its own.
		for (Map<String, Map<String, String>> second : category.values()) {
			for (Map.Entry<String, Map<String, String>> group : second.entrySet()) {
				// A group key may hold a code and a name joined by ===. For a key like A===B the
				// group's key is A and its display value is B. A key without the separator is used
				// as both key and value.
				String[] kv = group.getKey().split("===");
				groups.add(item(kv[0], kv.length > 1 ? kv[1] : kv[0]));
				List<Map<String, String>> posts = new ArrayList<Map<String, String>>();
				for (Map.Entry<String, String> post : group.getValue().entrySet()) {
					posts.add(item(post.getKey(), post.getValue()));
				}
				children.add(posts);
			}
		}
		// Both levels show the value field in the platform's text1 view. Headers and posts
		// therefore display names, while the codes stay under key.
		String[] from = {"value"};
		int[] to = {android.R.id.text1};
		listView.setAdapter(new SimpleExpandableListAdapter(mFrameActivity, groups, android.R.layout.simple_expandable_list_item_1,
				from, to, children, android.R.layout.simple_list_item_1, from, to));
	}

	private static Map<String, String> item(String key, String value) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("key", key);
		map.put("value", value);
		return map;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		Map<String, String> post = children.get(groupPosition).get(childPosition);
		if (mFrameActivity instanceof HrSearchTalentActivity) { // HR search's 职位 tab: talents for the post, as a keyword lists them
			startActivity(new Intent(mFrameActivity, HrPickTalentActivity.class).putExtra("title", post.get("value"))
					.putExtra("postCatg", post.get("value")).putExtra("postCatgCode", post.get("key")));
			return true;
		}
		Intent intent = new Intent();
		intent.putExtra("key", post.get("key"));
		intent.putExtra("value", post.get("value"));
		mFrameActivity.setResult(104, intent);
		mFrameActivity.finish();
		return true;
	}
}
