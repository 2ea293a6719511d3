/*
 * Builds one tag list from the offered labels plus any previously chosen label not among them,
 * shows it in a multi-choice GridView and checks the chosen ones. The add button appends a typed
 * label, already checked. The toolbar confirm collects the checked positions in list order and
 * returns them joined by commas.
 */
package com.valberix.mobile.android.v2modules.v2common.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.ParamsMap;
import com.valberix.mobile.android.common.callback.DefaultToolbarClickListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 标签多选（技能标签、福利标签、职位诱惑）：可选标签来自参数 "skilllabelsnew"（末项 "+" 表示可自行添加），
 * 已选标签来自 "personalityLabel"（逗号分隔）。点右上角“确定”以结果码 105 返回 "personalityLabel"，未选时为 "empty"。
 */
public class CommonTechnicalFragment extends BaseFrameFragment {
	/**
	 * Backs the adapter; a label's index here is its grid position for checked state.
	 */
	private final List<String> tags = new ArrayList<String>();
	private ArrayAdapter<String> adapter;
	private GridView gvTags;
	private EditText etTag;

	@Override
	protected int getLayout() {
		return R.layout.v2_common_technical_layout;
	}

	@Override
	protected void initWidget(View view) {
		gvTags = (GridView) view.findViewById(R.id.gv_technical);
		etTag = (EditText) view.findViewById(R.id.et_technical);
		Object map = mFrameActivity.getParam("skilllabelsnew");
		if (map instanceof ParamsMap) {
			// Reads keys "0" to size-1; e.g. {"0":"Java","1":"+"} yields just Java.
			for (int i = 0; i < ((ParamsMap) map).size(); i++) {
				String tag = DataUtils.toStr(((ParamsMap) map).get(i + ""));
				if (!TextUtils.isEmpty(tag) && !"+".equals(tag)) {
					tags.add(tag);
				}
			}
		}
		// Appending chosen labels that are not offered keeps them visible and checkable.
		List<String> selected = splitLabels(mFrameActivity.getParamString("personalityLabel"));
		for (String tag : selected) {
			if (!tags.contains(tag)) {
				tags.add(tag);
			}
		}
		adapter = new ArrayAdapter<String>(mFrameActivity, android.R.layout.simple_list_item_multiple_choice, tags);
		gvTags.setChoiceMode(GridView.CHOICE_MODE_MULTIPLE);
		gvTags.setAdapter(adapter);
		// Checks are set after setAdapter so each position exists.
		for (int i = 0; i < tags.size(); i++) {
			gvTags.setItemChecked(i, selected.contains(tags.get(i)));
		}
		view.findViewById(R.id.btn_add_technical).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addTag();
			}
		});
		mFrameActivity.getHeadFragment().setOnActHeadOperateListener(new DefaultToolbarClickListener() {
			@Override
			public void onOption6Click(View v) {
				returnLabels();
			}
		});
	}

	/**
	 * "empty" and blank input give an empty list; " a, ,b" gives [a, b].
	 */
	private List<String> splitLabels(String labels) {
		List<String> list = new ArrayList<String>();
		if (!TextUtils.isEmpty(labels) && !"empty".equals(labels)) {
			for (String s : Arrays.asList(labels.split(","))) {
				if (!TextUtils.isEmpty(s.trim())) {
					list.add(s.trim());
				}
			}
		}
		return list;
	}

	private void addTag() {
		// Commas are stripped because returnLabels joins with them; "a,b" becomes "ab".
		String tag = etTag.getText().toString().trim().replace(",", "");
		// Blank or duplicate input adds nothing, yet the field is still cleared.
		if (!TextUtils.isEmpty(tag) && !tags.contains(tag)) {
			tags.add(tag);
			adapter.notifyDataSetChanged();
			// The new label is last, so its grid position is size-1.
			gvTags.setItemChecked(tags.size() - 1, true);
		}
		etTag.setText("");
	}

	private void returnLabels() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < tags.size(); i++) {
			if (gvTags.isItemChecked(i)) {
				// A comma goes only between items: checked A and C give "A,C".
				sb.append(sb.length() > 0 ? "," : "").append(tags.get(i));
			}
		}
		Intent data = new Intent();
		// "empty" is the same marker that splitLabels reads as no selection.
		data.putExtra("personalityLabel", sb.length() > 0 ? sb.toString() : "empty");
		mFrameActivity.setResult(105, data);
		mFrameActivity.finish();
	}
}
