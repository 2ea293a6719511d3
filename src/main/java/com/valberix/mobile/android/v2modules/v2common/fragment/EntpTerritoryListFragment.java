/*
 * Tapping a top-level row highlights it and stores its item as param "keyPositionTwoList". It then
 * sets a new SubIndustryAdapter and item listener on the right list. Tapping a sub row splits its
 * item text and closes the activity with the name and code.
 */
package com.valberix.mobile.android.v2modules.v2common.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.v2modules.v2common.adapter.SubIndustryAdapter;
import com.valberix.mobile.android.v2modules.v2common.adapter.SupIndustryAdapter;
import com.valberix.mobile.android.v2modules.v2common.utils.AppConstants;

/**
 * 所属行业：左侧一级行业，右侧所选一级行业下的二级行业；选中二级行业后以 territoryResultCode 返回 "key"(编码) 与 "value"(名称)
 */
public class EntpTerritoryListFragment extends BaseFrameFragment {
	private SupIndustryAdapter supAdapter;
	/**
	 * Reused: each top-level tap replaces its adapter and listener, dropping the previous sub
	 * list.
	 */
	private ListView lvSub;

	@Override
	protected int getLayout() {
		return R.layout.v2_common_entp_territory_list;
	}

	@Override
	protected void initWidget(View view) {
		ListView lvSup = (ListView) view.findViewById(R.id.lv_sup_industry);
		lvSub = (ListView) view.findViewById(R.id.lv_sub_industry);
		supAdapter = new SupIndustryAdapter(this);
		lvSup.setAdapter(supAdapter);
		lvSup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// notifyDataSetChanged redraws the rows so the highlight moves to the tapped
				// position.
				supAdapter.setSelectedPosition(position);
				supAdapter.notifyDataSetChanged();
				// MapSelectAdapter.getItem counts from 1 and gives "名称===编码"
				mFrameActivity.storeParam("keyPositionTwoList", supAdapter.getItem(position + 1));
				// The param above is stored before this adapter is built.
				final SubIndustryAdapter subAdapter = new SubIndustryAdapter(EntpTerritoryListFragment.this);
				lvSub.setAdapter(subAdapter);
				lvSub.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
						// Each item must hold the "===" separator; "X===12" gives item[0] "X" and
						// item[1] "12".
						String[] item = String.valueOf(subAdapter.getItem(position + 1)).split("===");
						Intent data = new Intent();
						data.putExtra("key", item[1]);
						data.putExtra("value", item[0]);
						// The caller tells this result apart by AppConstants.territoryResultCode.
						mFrameActivity.setResult(AppConstants.territoryResultCode, data);
						mFrameActivity.finish();
					}
				});
			}
		});
	}
}
