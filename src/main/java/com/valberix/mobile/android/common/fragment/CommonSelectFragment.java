/*
 * Inflates a list, sends taps on it to onBaseItemClick, and sets the adapter once a HandlerTask
 * has run getAdapter.
 */
package com.valberix.mobile.android.common.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.aframe.model.adapter.AbstractArrayAdapter;
import com.valberix.mobile.android.common.fragment.task.HandlerTask;

/**
 * One-column choice list. The subclass supplies the adapter (built off the main thread, since
 * it may load base data) and handles the tapped row.
 */
public abstract class CommonSelectFragment extends BaseFrameFragment implements AdapterView.OnItemClickListener {

	private ListView listView;

	@Override
	protected int getLayout() {
		return R.layout.common_select_list_layout;
	}

	@Override
	protected void initWidget(View view) {
		listView = (ListView) view.findViewById(R.id.lv_select);
		listView.setOnItemClickListener(this);
		// doWork stores the subclass's adapter in the task's field and onMessage reads it back, so
		// that field is the only link between the two steps.
		new HandlerTask() {
			private AbstractArrayAdapter adapter;

			@Override
			protected void onMessage() {
				// A null adapter leaves the list empty, without an error.
				if (adapter != null) {
					listView.setAdapter(adapter);
				}
			}

			@Override
			protected void doWork() {
				adapter = getAdapter();
			}
		}.execute();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Passes every tap on a row to the subclass as it is, with no filtering.
		onBaseItemClick(parent, view, position, id);
	}

	public abstract AbstractArrayAdapter getAdapter();

	public abstract void onBaseItemClick(AdapterView<?> parent, View view, int position, long id);
}
