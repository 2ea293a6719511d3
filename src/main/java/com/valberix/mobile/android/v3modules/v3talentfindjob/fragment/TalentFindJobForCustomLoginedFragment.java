/*
 * Fills the signed-in job tab of the common expectation screen. It loads the saved expectation in
 * a background task and writes its post name into both intention bars, builds the post-list holder
 * lazily, and routes the intention and search buttons. Choosing an intention starts a request with
 * code 111, and a result of 100 updates both bars and refreshes the post list in the scroll view.
 * The guest subclass overrides initCustom and startForIntention to skip the load and send the user
 * to login.
 */
package com.valberix.mobile.android.v3modules.v3talentfindjob.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.holder.commonlistholder.MySelfListHolder;
import com.valberix.mobile.android.common.fragment.task.BackgroundTask;
import com.valberix.mobile.android.common.widget.editText.SelectItemText;
import com.valberix.mobile.android.v3modules.talentnpost.activity.TanlentNearbyPostActivity;
import com.valberix.mobile.android.v3modules.v3common.fragment.findjobortalent.CommonForExpectFragment;
import com.valberix.mobile.android.v3modules.v3talenthome.acticity.TalentForPostIntentionActivity;
import com.valberix.mobile.android.v3modules.v3talenthome.api.ExpectModel;
import com.valberix.mobile.android.v3modules.v3talenthome.fragment.holder.TalentHomePostHolder;
import com.valberix.mobile.android.v3modules.v3talentsearchjob.activity.TalentPickJobNoTypeActivity;

import java.util.Map;

/**
 * 工作 tab (signed in): my job intention in both intention bars, nearby / internship / part-time /
 * full-time searches, and the posts that fit the intention. The talent twin of
 * HrfindTalentForCustomFragment.
 */
public class TalentFindJobForCustomLoginedFragment extends CommonForExpectFragment {
	/**
	 * Created on the first getInitCommentHolder call and then reused, so onActivityResult
	 * refreshes the same list the screen shows.
	 */
	private TalentHomePostHolder holder;

	@Override
	protected int getLayout() {
		return R.layout.v3_talent_find_job_scroll_fragment;
	}

	@Override
	protected void initDataAdapter() {
		// Delegates to initCustom, so the guest subclass, whose initCustom is empty, skips the
		// expectation load.
		initCustom();
	}

	/**
	 * Loads my expectation in the background and shows its post in both intention bars.
	 */
	@Override
	public void initCustom() {
		new BackgroundTask() {
			private Map<String, Object> expect;

			// A null map, a missing key or a value that is not a SelectItemData leaves both bars
			// unchanged.
			protected void onMessage() {
				Object post = expect == null ? null : expect.get("expectPost");
				if (post instanceof SelectItemText.SelectItemData) {
					showExpectPost(((SelectItemText.SelectItemData) post).getText());
				}
			}

			@Override
			protected void doWork() {
				// doWork fills expect before onMessage reads it.
				expect = new ExpectModel(mFrameActivity).getExpect();
			}
		}.execute();
	}

	protected void showExpectPost(String postName) {
		// Null or empty names are ignored, so the bars keep their previous text.
		if (postName != null && postName.length() > 0) {
			setForText(getFl_for_post_intention(), postName);
			setForText(getFl_for_post_intention_2(), postName);
		}
	}

	public void setForText(View view, String expectString) {
		// Each intention bar must contain a tv_post_name TextView; its text is set and its colour
		// changed to a fixed value.
		TextView tv_post_name = (TextView) view.findViewById(R.id.tv_post_name);
		tv_post_name.setText(expectString);
		tv_post_name.setTextColor(0xFF69BE40);
	}

	@Override
	protected MySelfListHolder getInitCommentHolder() {
		if (holder == null) {
			holder = new TalentHomePostHolder(this);
		}
		return holder;
	}

	@Override
	public void startForIntention() {
		// Request code 111 must match the check in onActivityResult.
		startActivityForResult(new Intent(mFrameActivity, TalentForPostIntentionActivity.class), 111);
	}

	/**
	 * TalentForPostIntentionFragment answers 100 with the saved post text under "IntentString".
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both codes must match and data must be present; any other result leaves the bars and the
		// list untouched.
		if (requestCode == 111 && resultCode == 100 && data != null) {
			showExpectPost(data.getStringExtra("IntentString"));
			holder.refreshData(mPullRefreshScrollView);
		}
	}

	@Override
	public void startFujin() {
		startActivity(TanlentNearbyPostActivity.class);
	}

	@Override
	public void startShixi() {
		startSearchActivity("03", "实习");
	}

	@Override
	public void startJianzhi() {
		startSearchActivity("02", "兼职");
	}

	@Override
	public void startQuanzhi() {
		startSearchActivity("01", "全职");
	}

	/**
	 * natureWork carries the code the caller passes ("01" 全职, "02" 兼职, "03" 实习), while the label
	 * goes into both the title and workNature extras.
	 */
	private void startSearchActivity(String natureWork, String workNature) {
		Intent intent = new Intent(mFrameActivity, TalentPickJobNoTypeActivity.class);
		intent.putExtra("natureWork", natureWork);
		intent.putExtra("title", workNature);
		intent.putExtra("workNature", workNature);
		startActivity(intent);
	}
}
