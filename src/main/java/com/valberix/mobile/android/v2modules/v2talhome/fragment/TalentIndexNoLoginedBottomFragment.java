/*
 * Drives the bottom tab bar for a visitor who is not signed in. Each actOption swaps the fragment
 * in the head container and calls show. show keeps one main fragment per tab in the main
 * container, tagged "1" to "4", and switches between them with show and hide. Because main
 * fragments are hidden rather than replaced, a tab keeps its state when the user comes back to it.
 * The get... methods all follow one pattern: look a fragment up by key through getFromActivity,
 * and if it is absent, build a new one carrying that key and a cache flag.
 */
package com.valberix.mobile.android.v2modules.v2talhome.fragment;

import android.graphics.PixelFormat;
import android.support.v4.app.FragmentTransaction;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.v2modules.v2talfindjob.fragment.TalentFindjobLoginedHeaderFragment;
import com.valberix.mobile.android.v2modules.v2talfindjob.fragment.TalentFindjobNoLoginedHeaderFragment;
import com.valberix.mobile.android.v2modules.v2talfindjob.fragment.TalentFindjobNoLoginedMainFragment;
import com.valberix.mobile.android.v2modules.v2talmsg.fragment.TalentMsgNoLoginedHeaderFragment;
import com.valberix.mobile.android.v2modules.v2talmsg.fragment.TalentMsgNoLoginedMainFragment;
import com.valberix.mobile.android.v2modules.v2talmy.fragment.TalentMyNoLoginedHeaderFragment;
import com.valberix.mobile.android.v2modules.v2talmy.fragment.TalentMyNoLoginedMainFragment;
import com.valberix.mobile.android.v3modules.v3hrsquare.fragment.DiscoverHead;
import com.valberix.mobile.android.v3modules.v3talentfindjob.fragment.TalentFindJobForCustomNoLoginedFragment;
import com.valberix.mobile.android.v3modules.v3talenthome.fragment.TalentHomeNoLoginedFragment;
import com.valberix.mobile.android.v3modules.v3talentsquare.fragment.TanlentSquareHomeMainFragment;

public class TalentIndexNoLoginedBottomFragment extends CommonTalentIndexBottomFragment {

	@Override
	protected void actOption4() {
		// Tab 4 pairs the not-logged-in "my" header, fetched through its getter, with the main
		// fragment tagged "4".
		show("4");
		TalentMyNoLoginedHeaderFragment header = getTalentMyNoLoginedHeaderFragment();
		replaceFragment(R.id.common_head_contianer, header);
	}

	@Override
	protected void actOption3() {
		show("3");
		// A fresh DiscoverHead is built on every switch to tab 3. The headers of tabs 1, 2 and 4
		// come through getters that first try getFromActivity.
		DiscoverHead header = new DiscoverHead();
		replaceFragment(R.id.common_head_contianer, header);
	}

	@Override
	protected void actOption2() {
		// Here the header is swapped before the main area is switched; the other three tabs call
		// show first.
		TalentFindjobNoLoginedHeaderFragment header = getTalentFindjobNoLoginedHeaderFragment();
		replaceFragment(R.id.common_head_contianer, header);
		show("2");
	}

	@Override
	protected void actOption1() {
		// Of the four tabs, only tab 1 sets the window's pixel format to TRANSLUCENT, and
		// switching to another tab does not set it back.
		mFrameActivity.getWindow().setFormat(PixelFormat.TRANSLUCENT);
		show("1");
		TalentIndexNoLoginedHeaderFragment header = getTalentIndexNoLoginedHeaderFragment();
		replaceFragment(R.id.common_head_contianer, header);
	}

	// 显示到那一个页面
	public void show(String showUnmber) {
		BaseFrameFragment main1 = (BaseFrameFragment) supportFragmentManager
				.findFragmentByTag("1");
		BaseFrameFragment main2 = (BaseFrameFragment) supportFragmentManager
				.findFragmentByTag("2");
		BaseFrameFragment main3 = (BaseFrameFragment) supportFragmentManager
				.findFragmentByTag("3");
		BaseFrameFragment main4 = (BaseFrameFragment) supportFragmentManager
				.findFragmentByTag("4");
		FragmentTransaction transaction = supportFragmentManager
				.beginTransaction();
		if (showUnmber.equals("1")) {
			if (main1 == null) {
				// 如果没有add 则add
				main1 = new TalentIndexNoLoginedMainFragment();
				transaction.add(R.id.common_main_contianer, main1, "1");
			}
			transaction.show(main1);

			if (main3 != null) {
				transaction.hide(main3);
			}

			if (main2 != null) {
				transaction.hide(main2);
			}

			// 我的
			if (main4 != null) {
				transaction.hide(main4);
			}

			// commit schedules the transaction on the fragment manager; the switch is applied
			// asynchronously, not before this method returns.
			transaction.commit();
		} else if (showUnmber.equals("2")) {
			if (main2 == null) {
				// 如果没有add 则add
				main2 = new TalentFindJobForCustomNoLoginedFragment();
				transaction.add(R.id.common_main_contianer, main2, "2");
			}
			transaction.show(main2);

			if (main3 != null) {
				transaction.hide(main3);
			}

			if (main1 != null) {
				transaction.hide(main1);
			}

			// 我的
			if (main4 != null) {
				transaction.hide(main4);
			}

			transaction.commit();
		} else if (showUnmber.equals("3")) {
			if (main3 == null) {
				// 如果没有add 则add
				main3 = new TanlentSquareHomeMainFragment();
				transaction.add(R.id.common_main_contianer, main3, "3");
			}
			transaction.show(main3);

			if (main2 != null) {
				transaction.hide(main2);
			}

			if (main1 != null) {
				transaction.hide(main1);
			}

			// 我的
			if (main4 != null) {
				transaction.hide(main4);
			}

			transaction.commit();
		} else if (showUnmber.equals("4")) {
			if (main4 == null) {
				// 如果没有add 则add
				main4 = new TalentMyNoLoginedMainFragment();
				transaction.add(R.id.common_main_contianer, main4, "4");
			}
			transaction.show(main4);

			if (main2 != null) {
				transaction.hide(main2);
			}

			if (main1 != null) {
				transaction.hide(main1);
			}

			if (main3 != null) {
				transaction.hide(main3);
			}

			transaction.commit();
		}

	}
	
	// 我的
    public TalentMyNoLoginedMainFragment getTalentMyNoLoginedMainFragment() {
		// Returns the fragment held under "main_nav_my" when getFromActivity has one. Otherwise it
		// returns a new one with that store tag and caching on, the pattern every getter below
		// repeats with its own key.
		TalentMyNoLoginedMainFragment main = (TalentMyNoLoginedMainFragment) getFromActivity("main_nav_my");
		if (main == null) {
			main = new TalentMyNoLoginedMainFragment();

			main.setStoreTag("main_nav_my");
			main.setStoreCache(true);
		}
		return main;
	}

	public TalentMyNoLoginedHeaderFragment getTalentMyNoLoginedHeaderFragment() {
		TalentMyNoLoginedHeaderFragment header = (TalentMyNoLoginedHeaderFragment) getFromActivity("header_nav_my");
		if (header == null) {
			header = new TalentMyNoLoginedHeaderFragment();

			header.setStoreTag("header_nav_my");
			header.setStoreCache(true);
		}
		return header;
	}

	// 消息

    public TalentMsgNoLoginedMainFragment getTalentMsgNoLoginedMainFragment() {

		TalentMsgNoLoginedMainFragment main = (TalentMsgNoLoginedMainFragment) getFromActivity("main_nav_msg");
		if (main == null) {
			main = new TalentMsgNoLoginedMainFragment();

			main.setStoreTag("main_nav_msg");
			main.setStoreCache(true);
		}
		return main;
	}

	// 找工作
    public TalentFindjobLoginedHeaderFragment getTalentFindjobLoginedHeaderFragment() {
		TalentFindjobLoginedHeaderFragment header = (TalentFindjobLoginedHeaderFragment) getFromActivity("header_nav_findjob");
		if (header == null) {
			header = new TalentFindjobLoginedHeaderFragment();

			header.setStoreTag("header_nav_findjob");
			header.setStoreCache(true);
		}
		return header;
	}

	private TalentMsgNoLoginedHeaderFragment getTalentMsgNoLoginedHeaderFragment() {
		TalentMsgNoLoginedHeaderFragment header = (TalentMsgNoLoginedHeaderFragment) getFromActivity("header_nav_msg");
		if (header == null) {
			header = new TalentMsgNoLoginedHeaderFragment();

			header.setStoreTag("header_nav_msg");
			header.setStoreCache(true);
		}
		return header;
	}

    public TalentFindjobNoLoginedMainFragment getTalentFindjobNoLoginedMainFragment() {
	    TalentFindjobNoLoginedMainFragment main = (TalentFindjobNoLoginedMainFragment) getFromActivity("main_nav_findjob");
		if (null == main) {
			main = new TalentFindjobNoLoginedMainFragment();

			main.setStoreTag("main_nav_findjob");
			// Of all the getters here, only the find-job main fragment is created with caching
			// off.
			main.setStoreCache(false);
		}
		return main;
	}

	public TalentFindjobNoLoginedHeaderFragment getTalentFindjobNoLoginedHeaderFragment() {
		// Shares the key "header_nav_findjob" with getTalentFindjobLoginedHeaderFragment. The cast
		// here succeeds only when the object stored under that key is a
		// TalentFindjobNoLoginedHeaderFragment.
		TalentFindjobNoLoginedHeaderFragment header = (TalentFindjobNoLoginedHeaderFragment) getFromActivity("header_nav_findjob");
		if (header == null) {
			header = new TalentFindjobNoLoginedHeaderFragment();

			header.setStoreTag("header_nav_findjob");
			header.setStoreCache(true);
		}
		return header;
	}

	// 首页

    public TalentIndexNoLoginedMainFragment getTalentIndexNoLoginedMainFragment() {
	    TalentIndexNoLoginedMainFragment main = (TalentIndexNoLoginedMainFragment) getFromActivity("main_nav_index");
	    if (main == null) {
	    	main = new TalentIndexNoLoginedMainFragment();

	    	main.setStoreTag("main_nav_index");
	    	main.setStoreCache(true);
		}
		return main;
	}

	public TalentIndexNoLoginedHeaderFragment getTalentIndexNoLoginedHeaderFragment() {
		TalentIndexNoLoginedHeaderFragment header = (TalentIndexNoLoginedHeaderFragment) getFromActivity("header_nav_index");
		if (header == null) {
			header = new TalentIndexNoLoginedHeaderFragment();

			header.setStoreTag("header_nav_index");
			header.setStoreCache(true);
		}
		return header;
	}

	public TalentHomeNoLoginedFragment getTalentHomeNoLoginedFragment() {
		TalentHomeNoLoginedFragment main = (TalentHomeNoLoginedFragment) getFromActivity("v3_thnlf_index");
		if (main == null) {
			main = new TalentHomeNoLoginedFragment();

			main.setStoreTag("v3_thnlf_index");
			main.setStoreCache(true);
		}
		return main;
	}

	public TanlentSquareHomeMainFragment getSquareHomeMainFragment() {
		TanlentSquareHomeMainFragment main = (TanlentSquareHomeMainFragment) getFromActivity("v3_main_tghwf");
		if (main == null) {
			main = new TanlentSquareHomeMainFragment();

			main.setStoreTag("v3_main_tghwf");
			main.setStoreCache(true);
		}
		return main;
	}
	
    public DiscoverHead getDiscoverHead() {
		DiscoverHead header = (DiscoverHead) getFromActivity("v3_main_tghhf");
		if (null == header) {
			header = new DiscoverHead();

			header.setStoreTag("v3_main_tghhf");
			header.setStoreCache(true);
		}
		return header;
	}

	public TalentFindJobForCustomNoLoginedFragment getTalentFindJobForCustomNoLoginedFragment() {
		TalentFindJobForCustomNoLoginedFragment mian = (TalentFindJobForCustomNoLoginedFragment) getFromActivity("v3_main_gongzuo_tfjfclf");
		if (null == mian) {
			mian = new TalentFindJobForCustomNoLoginedFragment();

			mian.setStoreTag("v3_main_gongzuo_tfjfclf");
			mian.setStoreCache(true);
		}
		return mian;
	}

}
