/*
 * Bottom navigation bar with four radio-button tabs, built on GroupOptionFragment. initWidget
 * finds the tabs and their RadioGroup in the layout and registers this fragment as the group's
 * change listener. Each new selection then resets every tab icon and focuses the chosen tab
 * through the base class's lazy helpers. The bottomClick flag is cleared while a known tab is
 * handled and is set back to true at the end of every call.
 */
package com.valberix.mobile.android.modules.v2talent.fragment;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.fragment.GroupOptionFragment;

public class TalentBottomFragment extends GroupOptionFragment {

	private RadioButton talentMain;
	private RadioButton talentJob;
	private RadioButton talentMessage;
	private RadioButton talentMe;
	private RadioGroup mRgTalent;
	
    private boolean bottomClick = true;

	/**
	 * Tab view ids that initWidget uses to find each RadioButton.
	 */
	public static final class BottomTabIds {
		public static final Integer mainTabId = R.id.rb_talent_main;
		public static final Integer jobTabId = R.id.rb_talent_job;
		public static final Integer messageTabId = R.id.rb_talent_message;
		public static final Integer meTabId = R.id.rb_talent_me;
	}
	/*
	 * 切换FucusGroupOptionItem
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// check() 方法也是会触发onCheckedChanged() 方法的
		if (bottomClick && (getCurFucusItem() == null || checkedId != getCurFucusItem())) {
			// Reached only when the checked tab differs from the focused item, or when nothing is
			// focused yet. Re-checking the same tab, which check() also reports here, therefore
			// does nothing. All icons are reset before the new tab is focused.
			lazyResetMainNavButton();
			lazyFucusMainNavButton(checkedId);
			switch (checkedId) {
			case R.id.rb_talent_main:
				bottomClick = false;
				break;
			case R.id.rb_talent_job:
				// Only the job tab changes the header title; the other tabs leave it as it is.
				setTitle(R.string.find_job);
				bottomClick = false;
				break;
			case R.id.rb_talent_message:
				bottomClick = false;
				break;
			case R.id.rb_talent_me:
			    bottomClick = false;
				break;
			default:
				break;
			}
		}
		// Restored on every call, so the flag is true again before the next selection event.
		bottomClick = true;
	}

	/*
	 * 重置FucusGroupOptionItem
	 */
	@Override
	public void resetGroupOptionItem() {
		// Sets each of the four tabs back to its default top icon.
		talentMain.setCompoundDrawablesWithIntrinsicBounds(null,
				getResources().getDrawable(R.drawable.talent_main), null,
				null);
		talentJob.setCompoundDrawablesWithIntrinsicBounds(null, getResources()
				.getDrawable(R.drawable.talent_job), null, null);
		talentMessage.setCompoundDrawablesWithIntrinsicBounds(null,
				getResources()
						.getDrawable(R.drawable.talent_message), null, null);
		talentMe.setCompoundDrawablesWithIntrinsicBounds(null, getResources()
				.getDrawable(R.drawable.talent_me), null, null);

	}

	/*
	 * 切换对应的FucusGroupOptionItem
	 */
	@Override
	public void fucusGroupOptionItem(int position) {
		switch (position) {
		default:
			break;
		}
	}

	public void lazyResetMainNavButton() {
		super.lazyResetGroupOptionItem();
	}

	public void lazyFucusMainNavButton(int viewId) {
		super.lazyFucusGroupOptionItem(viewId);
	}


	@Override
	protected int getLayout() {
		return R.layout.v2_talent_bottom_layout;
	}
	
	@Override
	protected void initWidget(View rootView) {
		talentMain = (RadioButton) rootView.findViewById(BottomTabIds.mainTabId);
		talentJob = (RadioButton) rootView.findViewById(BottomTabIds.jobTabId);
		talentMessage = (RadioButton) rootView.findViewById(BottomTabIds.messageTabId);
		talentMe = (RadioButton) rootView.findViewById(BottomTabIds.meTabId);

		mRgTalent = (RadioGroup) rootView.findViewById(R.id.rg_talent);
		// This registration is what routes tab changes to onCheckedChanged.
		mRgTalent.setOnCheckedChangeListener(this);
		
	}

}
