/*
 * Screen for adding or editing an education entry. It always stores the "action" extra. When
 * action is "edit", it also stores the serializable "map" extra and that map's "id". It shows
 * back, title and a save text button and places one cached edit fragment in the main container.
 * The bottom area holds a delete/save bar whose clicks go to that fragment, so initMainWidget must
 * run before initBottomWidget.
 */
package com.valberix.mobile.android.v2modules.v2talmy.activity;

import android.content.Intent;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.aframe.support.ParamsMap;
import com.valberix.mobile.android.v2modules.v2talmy.fragment.CommonDeleteSavebottomFragment;
import com.valberix.mobile.android.v2modules.v2talmy.fragment.TalentEditEducationFargment;

/**
 * 
 * 
 * @ClassName: TalentEditEducationActivity
 * @Description: 编辑教育经历
 * 
 * 
 */
public class TalentEditEducationActivity extends BaseFrameActivity {

	private TalentEditEducationFargment talentEditEducationFargment;

	@Override
	protected void initData(Intent intent) {

		String action = intent.getStringExtra("action");

		storeParam("action", action);

		// Only the exact string "edit" takes this branch; for any other value, including null,
		// only the action is stored.
		if ("edit".equals(action)) {

			ParamsMap map = (ParamsMap) intent.getSerializableExtra("map");
			// The id is cast directly to String, unlike the work-experience screen, which converts
			// it with DataUtils.toStr.
			String id = (String) map.get("id");
			storeParam("id", id);
			storeParam("map", map);
		}
	}

	@Override
	protected void initHeadWidget() {
		setVisibility(R.id.tv_common_title, View.VISIBLE);
		setVisibility(R.id.icon_back, View.VISIBLE);
		setVisibility(R.id.right_text_btn, View.VISIBLE);
		setRightText("保存");
		setTitle("教育经历");
	}

	@Override
	protected void initMainWidget() {
		// Cached so that initBottomWidget can pass the same instance as the bottom bar's listener.
		if (talentEditEducationFargment == null) {
			talentEditEducationFargment = new TalentEditEducationFargment();
		}
		replaceFragment(MainContainerIds.mainContainer.intValue(),
				talentEditEducationFargment);

	}

	@Override
	protected void initBottomWidget() {

		CommonDeleteSavebottomFragment commonDeleteSavebottomFragment = new CommonDeleteSavebottomFragment();
		// Relies on initMainWidget having created the fragment first; otherwise a null listener
		// would be registered.
		commonDeleteSavebottomFragment
				.setOnBottomClickListener(talentEditEducationFargment);
		replaceFragment(BottomContainerIds.bottomContainer.intValue(),
				commonDeleteSavebottomFragment);
	}

}
