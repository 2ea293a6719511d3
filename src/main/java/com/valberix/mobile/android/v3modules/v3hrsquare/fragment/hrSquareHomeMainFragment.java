/*
 * HR discover tab built from v3hr_home_find. Three ItemText rows are looked up by id and given
 * titles, and each opens a fixed activity when clicked. open() pairs a row with its title and
 * target class, so adding an entry takes a layout id, a field and one open call.
 */
package com.valberix.mobile.android.v3modules.v3hrsquare.fragment;

import android.content.Intent;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.common.widget.itemText.ItemText;
import com.valberix.mobile.android.v3modules.v3hrcampusrecruitment.activity.CampusRecruitmentActivity;
import com.valberix.mobile.android.v3modules.v3hrcampusrecruitment.activity.HrCampusDoubleSelectActivity;
import com.valberix.mobile.android.v3modules.v3hrmyactivity.activity.MyHrJoinActivityActivity;

/**
 * HR端 发现 页面
 */
public class hrSquareHomeMainFragment extends BaseFrameFragment {
	/*精英集训营*/
	private ItemText sq_training_camp_info;
	/*校园双选会*/
	private ItemText sq_xiaozhao_id;
	/*我的活动*/
	private ItemText sq_my_activity_id;

	@Override
	protected int getLayout() {
		return R.layout.v3hr_home_find;
	}

	@Override
	protected void initWidget(View v) {
		sq_training_camp_info = (ItemText) v.findViewById(R.id.sq_training_camp_info);
		sq_xiaozhao_id = (ItemText) v.findViewById(R.id.sq_xiaozhao_id);
		sq_my_activity_id = (ItemText) v.findViewById(R.id.sq_my_activity_id);
		open(sq_training_camp_info, "精英集训营", CampusRecruitmentActivity.class);
		open(sq_xiaozhao_id, "校园双选会", HrCampusDoubleSelectActivity.class);
		open(sq_my_activity_id, "我的活动", MyHrJoinActivityActivity.class);
	}

	/**
	 * target is final so the anonymous listener can capture it. Only the default click is handled,
	 * and each click builds a new intent from mFrameActivity at that moment.
	 */
	private void open(ItemText item, String title, final Class<?> target) {
		item.setItemTitle(title);
		item.setItemClickListener(new ItemText.ItemClickListenerAdapter() {
			@Override
			public void onDefaultClick(View mRootView) {
				startActivity(new Intent(mFrameActivity, target));
			}
		});
	}
}
