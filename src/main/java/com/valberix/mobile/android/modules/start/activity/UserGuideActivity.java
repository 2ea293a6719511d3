/*
 * First-run guide. Each entry of GUIDE_IMAGES becomes one UserGuideFragment page in a ViewPager,
 * and the enter button is shown only on the last page. Tapping it opens the talent home and closes
 * the guide. The common header is turned off and a layout of its own is used.
 */
package com.valberix.mobile.android.modules.start.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.modules.start.fragment.UserGuideFragment;

import live.valberix.mobile.android.mainMap.Talent.home.activity.V4TalentHomeActivity;

/**
 * 首次启动的引导页：左右滑动查看引导图，最后一页点“立即体验”进入首页。
 */
public class UserGuideActivity extends BaseFrameActivity implements View.OnClickListener {
	/**
	 * Page order and page count both come from this array; adding an image adds a page and moves
	 * the enter button to the new last page.
	 */
	private static final int[] GUIDE_IMAGES = {R.drawable.guide_page_1, R.drawable.guide_page_2, R.drawable.guide_page_3};
	private View btnEnter;

	@Override
	protected int getLayout() {
		return R.layout.user_guide_layout;
	}

	@Override
	public boolean isShowCommonHead() {
		return false;
	}

	@Override
	protected void initData(Intent intent) {
		// Keeps the isLoadData extra as a param, false when the extra is absent.
		storeParam("isLoadData", intent.getBooleanExtra("isLoadData", false));
	}

	@Override
	protected void initHeadWidget() {
	}

	@Override
	protected void initMainWidget() {
		btnEnter = findViewById(R.id.btn_guide_enter);
		btnEnter.setOnClickListener(this);
		ViewPager pager = (ViewPager) findViewById(R.id.vp_guide);
		// FragmentPagerAdapter calls getItem only for positions it does not already hold, so each
		// page's fragment gets its image once, at creation.
		pager.setAdapter(new FragmentPagerAdapter(fm) {
			@Override
			public Fragment getItem(int position) {
				UserGuideFragment fragment = new UserGuideFragment();
				fragment.setGuideImage(GUIDE_IMAGES[position]);
				return fragment;
			}

			@Override
			public int getCount() {
				return GUIDE_IMAGES.length;
			}
		});
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// With three images the button is visible at position 2 and hidden at 0 and 1.
				// Visibility changes only when a page is selected.
				btnEnter.setVisibility(position == GUIDE_IMAGES.length - 1 ? View.VISIBLE : View.GONE);
			}
		});
	}

	@Override
	protected void initBottomWidget() {
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_guide_enter) {
			// Always goes to the talent home, whatever identity was used before.
			startActivity(new Intent(this, V4TalentHomeActivity.class));
			finish();
		} else {
			super.onClick(v);
		}
	}
}
