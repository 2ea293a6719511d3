/*
 * Multi-select list of company welfare items from CompWealOptions. On start, each item whose "key"
 * appears in the comma-separated "entpWeals" value of the intent's "sMap" ParamsMap is checked and
 * copied into selected. Each later tap adds or removes that row's key and value, following the
 * ListView's checked state. On the option-6 toolbar click, selected is returned as "map" and its
 * size as "size" with result code 50, and the host activity finishes.
 */
package com.valberix.mobile.android.modules.hpost.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.ParamsMap;
import com.valberix.mobile.android.common.callback.DefaultToolbarClickListener;
import com.valberix.mobile.android.modules.hpost.forms.CompWealOptions;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 公司福利多选：确定时以结果码50返回选中的 "map"(key->value) 和数量 "size"
 */
public class EntpWealFragment extends BaseFrameFragment implements AdapterView.OnItemClickListener {
	private CompWealOptions options;
	private ListView lv_entp_weal;
	/**
	 * Key-to-value map of the checked rows. It must mirror the list's check marks, because only
	 * this map is returned, not the ListView's state.
	 */
	private final ParamsMap selected = new ParamsMap();

	@Override
	protected int getLayout() {
		return R.layout.hr_entp_weal_layout;
	}

	@Override
	protected void initWidget(View view) {
		options = new CompWealOptions(this);
		lv_entp_weal = (ListView) view.findViewById(R.id.lv_entp_weal);
		// Multiple-choice mode makes the ListView toggle a row's check mark on each tap, which
		// onItemClick relies on.
		lv_entp_weal.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		lv_entp_weal.setAdapter(options);
		lv_entp_weal.setOnItemClickListener(this);
		// 预选已保存的福利(逗号分隔的key)
		Object sMap = mFrameActivity.getIntent().getSerializableExtra("sMap");
		if (sMap instanceof ParamsMap) {
			// For example, an entpWeals value of "3,7" splits into ["3","7"], and each row whose
			// key text equals one of these is prechecked. A ParamsMap without that entry yields
			// whatever toStr gives for null.
			List<String> keys = Arrays.asList(DataUtils.toStr(((ParamsMap) sMap).get("entpWeals")).split(","));
			for (int i = 0; i < options.getCount(); i++) {
				Map<?, ?> row = (Map<?, ?>) options.getItem(i);
				// Matching is on the key's string form, so the row key and the saved key must have
				// the same text.
				if (keys.contains(DataUtils.toStr(row.get("key")))) {
					lv_entp_weal.setItemChecked(i, true);
					selected.put(DataUtils.toStr(row.get("key")), DataUtils.toStr(row.get("value")));
				}
			}
		}
		mFrameActivity.getHeadFragment().setOnActHeadOperateListener(new DefaultToolbarClickListener() {
			@Override
			public void onOption6Click(View v) {
				Intent data = new Intent();
				data.putExtra("map", selected);
				// Sent as a String rather than an int, so the receiver must read it with
				// getStringExtra.
				data.putExtra("size", String.valueOf(selected.size()));
				mFrameActivity.setResult(50, data);
				mFrameActivity.finish();
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Map<?, ?> row = (Map<?, ?>) options.getItem(position);
		String key = DataUtils.toStr(row.get("key"));
		// In multiple-choice mode the ListView has already toggled this row before calling the
		// listener, so isItemChecked gives the new state.
		if (lv_entp_weal.isItemChecked(position)) {
			selected.put(key, DataUtils.toStr(row.get("value")));
		} else {
			// Removing an absent key changes nothing, so selected stays in step with the check
			// marks.
			selected.remove(key);
		}
	}
}
