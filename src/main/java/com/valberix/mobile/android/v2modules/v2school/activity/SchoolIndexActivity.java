/*
 * Hosts two switchable school pages under a custom head. getCommonHead builds a
 * SchoolIndexHeadFragment whose two tab callbacks swap the main container between an activities
 * page and a courses page, and initMainWidget starts on the activities page. Before a page is
 * created, it is looked up by a fixed tag in the base class's fragment store. A tab switch
 * therefore reuses the stored instance whenever that lookup finds one.
 */
package com.valberix.mobile.android.v2modules.v2school.activity;

import android.content.Intent;
import android.view.View;

import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.aframe.fragment.CommonHeadFragment;
import com.valberix.mobile.android.common.callback.ViewClickListener;
import com.valberix.mobile.android.v2modules.v2school.fragment.SchoolActivityMainFragment;
import com.valberix.mobile.android.v2modules.v2school.fragment.SchoolCourseMainFragment;
import com.valberix.mobile.android.v2modules.v2school.fragment.SchoolIndexHeadFragment;

/**
 * 描述：学校首页
 */
public class SchoolIndexActivity extends BaseFrameActivity
{

	@Override
	protected void initData(Intent intent)
	{

	}

	@Override
	protected void initHeadWidget()
	{
	}
	
	/**
	 * Overrides the base head with one that carries click callbacks; each tab callback calls
	 * replaceFragment on the main container.
	 */
	@Override
	protected CommonHeadFragment getCommonHead() {
		SchoolIndexHeadFragment cmnHead = new SchoolIndexHeadFragment();
		cmnHead.setRightClickCallback(new ViewClickListener(){

			@Override
			public void onViewClick(View view) {
			}

		});
		cmnHead.setTab1ClickCallback(new ViewClickListener(){

			@Override
			public void onViewClick(View view) {
				// Tab 1 and initMainWidget share the same getter, so the first page shown and the
				// tab-1 page come from the same stored-fragment lookup.
				replaceFragment(BaseFrameActivity.MainContainerIds.mainContainer.intValue(), getSchoolActivityMainFragment());
			}});
		cmnHead.setTab2ClickCallback(new ViewClickListener(){

			@Override
			public void onViewClick(View view) {
				replaceFragment(BaseFrameActivity.MainContainerIds.mainContainer.intValue(), getSchoolCourseMainFragment());
			}});
		return cmnHead;
	}

	@Override
	protected void initMainWidget()
	{
		this.replaceFragment(BaseFrameActivity.MainContainerIds.mainContainer.intValue(), getSchoolActivityMainFragment());
	}

	private SchoolActivityMainFragment getSchoolActivityMainFragment() {
		// The tag used for the lookup must match the tag set below, or the lookup can never find a
		// fragment this method created. The course getter uses a different tag, so the two pages
		// never share a store entry.
		SchoolActivityMainFragment mSchoolActivityMainFragment = (SchoolActivityMainFragment) this.getStoreFragment("my_school_activity");
		if(mSchoolActivityMainFragment == null){
			mSchoolActivityMainFragment = new SchoolActivityMainFragment();
			mSchoolActivityMainFragment.setStoreTag("my_school_activity");
			mSchoolActivityMainFragment.setStoreCache(true);
		}
		return mSchoolActivityMainFragment;
	}
	
	private SchoolCourseMainFragment getSchoolCourseMainFragment() {
		SchoolCourseMainFragment mSchoolCourseMainFragment = (SchoolCourseMainFragment) this.getStoreFragment("my_school_course");
		if(mSchoolCourseMainFragment == null){
			mSchoolCourseMainFragment = new SchoolCourseMainFragment();
			mSchoolCourseMainFragment.setStoreTag("my_school_course");
			mSchoolCourseMainFragment.setStoreCache(true);
		}
		return mSchoolCourseMainFragment;
	}
	
	@Override
	protected void initBottomWidget()
	{

	}

}
