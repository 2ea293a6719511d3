/*
 * Hosts the post detail screen: initData copies the postId and postName extras into stored
 * parameters, and initMainWidget puts a PostDetailFragment in the main container, while the head
 * and bottom areas stay empty.
 */
package com.valberix.mobile.android.modules.tfindjob.activity;

import android.content.Intent;

import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.modules.tfindjob.fragment.PostDetailFragment;

public class PostDetailActivity extends BaseFrameActivity {

	@Override
	protected void initData(Intent intent) {
		String postId = intent.getStringExtra("postId");
		String postName = intent.getStringExtra("postName");
		
		storeParam("postId", postId);
		storeParam("postName", postName);
	}

	@Override
	protected void initHeadWidget() {
		
	}

	@Override
	protected void initMainWidget() {
		replaceFragment(MainContainerIds.mainContainer,new PostDetailFragment());
	}

	@Override
	protected void initBottomWidget() {
		
	}

}
