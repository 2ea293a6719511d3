/*
 * Loads the group list through a HandlerTask and only then builds the ExpandableAdapter and
 * attaches it. getCheckedChildren asks that adapter for checked ids and gives an empty list until
 * the adapter exists. Subclasses set up their own controls in initControls before the load starts.
 */
package com.valberix.mobile.android.common.fragment;

import android.view.View;
import android.widget.ExpandableListView;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.aframe.widget.expandable.ExpandableAdapter;
import com.valberix.mobile.android.aframe.widget.expandable.GroupItem;
import com.valberix.mobile.android.common.fragment.task.HandlerTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Two-level list with check boxes: groups from getData() (loaded off the main thread), checked
 * child ids from getCheckedChildren().
 */
public abstract class ExpandSelectFragment extends BaseFrameFragment {

	private ExpandableListView listView;
	private ExpandableAdapter expandAdapter;

	@Override
	protected int getLayout() {
		return R.layout.common_expand_select_layout;
	}

	@Override
	protected void initWidget(View view) {
		listView = (ExpandableListView) view.findViewById(R.id.elv_select);
		// Subclass controls are set up before the data load starts.
		initControls(view);
		new HandlerTask() {
			private List<GroupItem> groups;

			@Override
			protected void onMessage() {
				// The adapter is created here and only here, once getData has returned; it is
				// handed whatever getData gave, null included.
				expandAdapter = new ExpandableAdapter(mFrameActivity, groups);
				listView.setAdapter(expandAdapter);
			}

			@Override
			protected void doWork() {
				groups = getData();
			}
		}.execute();
	}

	/** Ids of the checked children; empty before the list is loaded. */
	public List<String> getCheckedChildren() {
		// Returns a new empty list before loading, so callers never receive null.
		return expandAdapter != null ? expandAdapter.getCheckedIds() : new ArrayList<String>();
	}

	protected abstract void initControls(View contentView);

	protected abstract List<GroupItem> getData();
}
