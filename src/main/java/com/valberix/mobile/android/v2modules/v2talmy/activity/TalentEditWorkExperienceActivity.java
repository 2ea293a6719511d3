/*
 * Screen for adding or editing a work-experience entry. It always stores the "action" extra. When
 * action is "edit", it also stores the serializable "map" extra along with its "id" and "isHidden"
 * values, both converted with DataUtils.toStr. It shows back, title and a save text button and
 * places one cached edit fragment in the main container. A new delete/save bottom bar forwards its
 * clicks to that same fragment, so initMainWidget must run before initBottomWidget.
 */
package com.valberix.mobile.android.v2modules.v2talmy.activity;

import android.content.Intent;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.ParamsMap;
import com.valberix.mobile.android.v2modules.v2talmy.fragment.CommonDeleteSavebottomFragment;
import com.valberix.mobile.android.v2modules.v2talmy.fragment.TalentEditWorkExperienceFragment;

/**
 * 
 * 
 * @ClassName: TalentEditWorkExperienceActivity
 * @Description: 编辑工作经历
 * 
 * 
 */
public class TalentEditWorkExperienceActivity extends BaseFrameActivity {

	private TalentEditWorkExperienceFragment talentEditWorkExperienceFragment;

	@Override
	protected void initData(Intent intent) {

		String action = intent.getStringExtra("action");

		storeParam("action", action);

		// Only the exact string "edit" stores the map values; for any other action, including
		// null, only the action is stored.
		if ("edit".equals(action)) {

			ParamsMap map = (ParamsMap) intent.getSerializableExtra("map");
			// DataUtils.toStr converts each map value to a string instead of casting it, so a
			// non-String id does not fail a cast here.
			String id = DataUtils.toStr(map.get("id"));
			String isHidden = DataUtils.toStr(map.get("isHidden"));
			storeParam("id", id);
			storeParam("isHidden", isHidden);
			storeParam("map", map);
		}
	}

	@Override
	protected void initHeadWidget() {
		setVisibility(R.id.tv_common_title, View.VISIBLE);
		setVisibility(R.id.icon_back, View.VISIBLE);
		setVisibility(R.id.right_text_btn, View.VISIBLE);
		setTitle("工作经历");
		setRightText("保存");

	}

	@Override
	protected void initMainWidget() {
		// Created once and kept, so the bottom bar and the main container share one instance.
		if (talentEditWorkExperienceFragment == null) {
			talentEditWorkExperienceFragment = new TalentEditWorkExperienceFragment();
		}
		replaceFragment(MainContainerIds.mainContainer.intValue(),
				talentEditWorkExperienceFragment);

	}

	@Override
	protected void initBottomWidget() {
		CommonDeleteSavebottomFragment commonDeleteSavebottomFragment = new CommonDeleteSavebottomFragment();
		// Registers the fragment from initMainWidget; if initBottomWidget ran first, this field
		// would still be null.
		commonDeleteSavebottomFragment
				.setOnBottomClickListener(talentEditWorkExperienceFragment);
		replaceFragment(BottomContainerIds.bottomContainer.intValue(),
				commonDeleteSavebottomFragment);

	}

}
