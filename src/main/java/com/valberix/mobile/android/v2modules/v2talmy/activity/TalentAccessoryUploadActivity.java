/*
 * Screen shell for a resume attachment. It copies the resume id and the attachment's date, name
 * and path from the intent into stored params. It then shows the back icon and title and places a
 * new TalentAccessoryUploadFragment in the main container. No bottom widget is added.
 */
package com.valberix.mobile.android.v2modules.v2talmy.activity;

import android.content.Intent;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.v2modules.v2talmy.fragment.TalentAccessoryUploadFragment;

/**
 * 
 * 
 * @ClassName: TalentAccessoryUploadActivity
 * @Description: 上传简历附件
 * 
 * 
 */
public class TalentAccessoryUploadActivity extends BaseFrameActivity {

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valberix.mobile.android.aframe.activity.BaseFrameActivity#
	 * initData(android.content.Intent)
	 */
	@Override
	protected void initData(Intent intent) {
		// Each value is stored under the same key as its extra; extras that are absent are stored
		// as null.
		String resumeId = intent.getStringExtra("resumeId");
		String resumeDocDate = intent.getStringExtra("resumeDocDate");
		String resumeDocName = intent.getStringExtra("resumeDocName"); // 附件title
		String resumeDocPath = intent.getStringExtra("resumeDocPath"); // 上传附件地址
		// Storing all four values before initMainWidget runs gives the fragment's param store the
		// attachment details.
		storeParam("resumeId", resumeId);
		storeParam("resumeDocDate", resumeDocDate);
		storeParam("resumeDocName", resumeDocName);
		storeParam("resumeDocPath", resumeDocPath);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valberix.mobile.android.aframe.activity.BaseFrameActivity#
	 * initHeadWidget()
	 */
	@Override
	protected void initHeadWidget() {
		setVisibility(R.id.icon_back, View.VISIBLE);
		setVisibility(R.id.tv_common_title, View.VISIBLE);
		setTitle("简历附件");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valberix.mobile.android.aframe.activity.BaseFrameActivity#
	 * initMainWidget()
	 */
	@Override
	protected void initMainWidget() {
		// A new fragment is created on each call; none is cached in a field.
		replaceFragment(MainContainerIds.mainContainer.intValue(),
				new TalentAccessoryUploadFragment());
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.valberix.mobile.android.aframe.activity.BaseFrameActivity#initBottomWidget
	 * ()
	 */
	@Override
	protected void initBottomWidget() {

	}

}
