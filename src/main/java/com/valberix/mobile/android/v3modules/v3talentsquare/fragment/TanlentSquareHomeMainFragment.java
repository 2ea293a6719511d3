/*
 * Discovery page with five ItemText rows, each opening a screen. initWidget calls initId, which
 * looks up the rows, registers the fragment as their plain click listener and then calls
 * selectSiple. selectSiple attaches an item listener to each row, and its onDefaultClick starts
 * the matching activity. Only the circle row checks login: it opens TalentDynamicCircleActivity
 * with extra skipid=1 when the user is logged in. Otherwise it shows a toast and opens the login
 * screen.
 */
package com.valberix.mobile.android.v3modules.v3talentsquare.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.support.ToastUtil;
import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.common.launch.LoginHelper;
import com.valberix.mobile.android.common.widget.itemText.ItemText;
import com.valberix.mobile.android.v2modules.v2talmy.activity.TalentDynamicCircleActivity;
import com.valberix.mobile.android.v3modules.v3talentgrow_up.activity.TalentGrowHomeKnowledge;
import com.valberix.mobile.android.v3modules.v3talentgrow_up.activity.TalentgrowhomeActivity;
import com.valberix.mobile.android.v3modules.v3talentgrow_up.activity.TanlentCourseHomeActivity;
import com.valberix.mobile.android.v3modules.v3talentgrow_up.activity.TanlentHdHomeActivity;

/**
 * 发现 页面
 */
public class TanlentSquareHomeMainFragment extends BaseFrameFragment {
	/*圈子信息*/
	private ItemText sq_quan_info;
	/*培训营*/
	private ItemText sq_training_camp_info;
	/*校招日历*/
	private ItemText sq_xiaozhao_id;
	/*信息课堂*/
	private ItemText sq_course_id;
	/*职场*/
	private ItemText sq_workplace_id;
	
	@Override
	protected int getLayout() {
		return R.layout.v3talent_home_find;
	}

	@Override
	protected void initWidget(View v) {
		initId(v);
	}
	
	/**
	 * Every row must be found before selectSiple runs, because it dereferences all five fields.
	 */
	protected void initId(View v) {
		/*圈子信息*/
		sq_quan_info = (ItemText) v.findViewById(R.id.sq_quan_info);
		/*培训营*/
		sq_training_camp_info = (ItemText) v.findViewById(R.id.sq_training_camp_info);
		/*校招日历*/
		sq_xiaozhao_id = (ItemText) v.findViewById(R.id.sq_xiaozhao_id);
		/*信息课堂*/
		sq_course_id = (ItemText) v.findViewById(R.id.sq_course_id);
		/*职场*/
		sq_workplace_id = (ItemText) v.findViewById(R.id.sq_workplace_id);
		
		// Passing this compiles only because BaseFrameFragment is a View.OnClickListener, so plain
		// clicks go to the fragment's own onClick.
		sq_quan_info.setOnClickListener(this);
		sq_training_camp_info.setOnClickListener(this);
		sq_xiaozhao_id.setOnClickListener(this);
		sq_course_id.setOnClickListener(this);
		sq_workplace_id.setOnClickListener(this);
		selectSiple();
	}
	
	/**
	 * Each row gets an ItemClickListenerAdapter that overrides only onDefaultClick, so other item
	 * events keep the adapter's behaviour.
	 */
	public void selectSiple(){
		/*圈子信息*/
		sq_quan_info.setItemClickListener(new ItemText.ItemClickListenerAdapter(){
			@Override
			public void onDefaultClick(View mRootView) {
				// The login state is read on each click, so logging in later takes effect without
				// rebuilding the page.
				if(LoginHelper.isLoggedIn()){
					Intent intent = new Intent();
					// skipid is passed as the string 1, not an int, so the target must read it as
					// a string.
					intent.putExtra("skipid", "1");
                    intent.setClass(mFrameActivity, TalentDynamicCircleActivity.class);
                    startActivity(intent);
				}else {
					// The toast says the user is not logged in, and the login activity is started
					// from the host activity.
					ToastUtil.show(mFrameActivity, "您还没有登录", Toast.LENGTH_SHORT);
	                LoginHelper.startLoginActivity((Context) mFrameActivity);
	            }
			}
		});
		
		/*培训营*/
		sq_training_camp_info.setItemClickListener(new ItemText.ItemClickListenerAdapter(){
			@Override
			public void onDefaultClick(View mRootView) {
				// The training camp row opens TalentgrowhomeActivity without a login check.
				Intent intent = new Intent();
				intent.setClass(mFrameActivity, TalentgrowhomeActivity.class);
                startActivity(intent);
			}
		});
		
		/*校招日历*/
		sq_xiaozhao_id.setItemClickListener(new ItemText.ItemClickListenerAdapter(){
			@Override
			public void onDefaultClick(View mRootView) {
				// The campus recruiting calendar row opens TanlentHdHomeActivity without a login
				// check.
				Intent intent = new Intent();
				intent.setClass(mFrameActivity, TanlentHdHomeActivity.class);
                startActivity(intent);
			}
		});
		
		/*信息课堂*/
		sq_course_id.setItemClickListener(new ItemText.ItemClickListenerAdapter(){
			@Override
			public void onDefaultClick(View mRootView) {
				// The course row opens TanlentCourseHomeActivity without a login check.
				Intent intent = new Intent();
				intent.setClass(mFrameActivity, TanlentCourseHomeActivity.class);
                startActivity(intent);
			}
		});
		
		/*职场*/
		sq_workplace_id.setItemClickListener(new ItemText.ItemClickListenerAdapter(){
			@Override
			public void onDefaultClick(View mRootView) {
				// The workplace row opens TalentGrowHomeKnowledge without a login check.
				Intent intent = new Intent();
				intent.setClass(mFrameActivity, TalentGrowHomeKnowledge.class);
                startActivity(intent);
			}
		});
	}
	
}
