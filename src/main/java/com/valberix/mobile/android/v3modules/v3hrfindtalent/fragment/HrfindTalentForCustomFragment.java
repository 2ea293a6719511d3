/*
 * Shows the HR talent screen inside a scrolling layout and keeps the user's custom post in two
 * header views. initDataAdapter opens a loading dialog and loads the custom post in the
 * background. getInitCommentHolder hands that dialog to a TalentItemClickHolder, which fills the
 * list. Choosing a new post on HrforResumeIntentionActivity comes back through onActivityResult.
 * That triggers saveForTalent, which saves the post through RecruitRepository and, when the save
 * succeeds, refreshes the holder and both header labels. The work-type shortcuts open the same
 * filtered search screen as the list adapter, with codes "01", "02" and "03".
 */
package com.valberix.mobile.android.v3modules.v3hrfindtalent.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.util.StringUtil;
import com.valberix.mobile.android.aframe.support.ToastUtil;
import com.valberix.mobile.android.aframe.util.ConvertUtil;
import com.valberix.mobile.android.aframe.holder.commonlistholder.MySelfListHolder;
import com.valberix.mobile.android.common.account.AccountHelper;
import com.valberix.mobile.android.common.fragment.task.BackgroundTask;
import com.valberix.mobile.android.v2modules.v2common.utils.DialogUtils;
import com.valberix.mobile.android.v3modules.hrnearbyresume.activity.HrNearbyResumeActivity;
import com.valberix.mobile.android.v3modules.v3common.fragment.findjobortalent.CommonForExpectFragment;
import com.valberix.mobile.android.v3modules.v3hrhome.data.RecruitRepository;
import com.valberix.mobile.android.v3modules.v3hrhome.activity.HrforResumeIntentionActivity;
import com.valberix.mobile.android.v3modules.v3hrsearchtalent.activity.HrPickTalentNoTypeActivity;
import com.valberix.mobile.android.v3modules.v3hrhome.fragment.adapter.TalentItemClickHolder;

import java.util.Map;

public class HrfindTalentForCustomFragment extends CommonForExpectFragment {
	private TalentItemClickHolder holder;

	/**
	 * Updated by initCustom and by a successful save, then sent to the intention screen by
	 * startForIntention.
	 */
	protected String postId;
	protected String postName;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	private Dialog dialog;

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	protected void initDataAdapter() {
		// The dialog is kept in a field so getInitCommentHolder can pass it on to the list holder.
		dialog = this.showLoadingDialog();
		initCustom();
	}


	/**
	 * Created in initCustom's background step and reused by saveForTalent, which creates one
	 * itself if it is still null.
	 */
	private RecruitRepository bpo;
	@Override
	public void initCustom(){
		new BackgroundTask() {
			private Map<String, Object> info;
			protected void onMessage() {
				if(info != null){
					String postId = (String) info.get("postId");
					String postName = (String) info.get("postName");
					HrfindTalentForCustomFragment.this.postId = postId;
					HrfindTalentForCustomFragment.this.postName = postName;
					// Both header copies are updated together, and only when a name is present; an
					// empty name leaves their existing text.
					if(!StringUtil.isEmpty((CharSequence) postName)){
						setForText(getFl_for_post_intention(), postName);
						setForText(getFl_for_post_intention_2(), postName);
					}
				}
			}

			@Override
			protected void doWork() {
				bpo = new RecruitRepository(mFrameActivity);
				info = bpo.loadCustomPost();
			}
		}.execute();
	}

	public void setForText(View view, String expectString) {
		TextView tv_post_name = (TextView) view.findViewById(R.id.tv_post_name);
		tv_post_name.setText(expectString);
		tv_post_name.setTextColor(0xFF69BE40);
	}

	/**
	 * Creates the holder once and reuses it, but passes the current dialog field on every call, so
	 * the holder gets a dialog only after initDataAdapter has run.
	 */
	protected MySelfListHolder getInitCommentHolder() {
		if (holder == null) {
			holder = new TalentItemClickHolder(this);
		}
		holder.setLoadingDialog(this.dialog);
		return holder;
	}

	protected void onRefreshData() {
	}

	public void startForIntention() {
		if( !AccountHelper.isLogin() ){
			DialogUtils.showLoginDialog(mFrameActivity);
			return ;
		}
		Intent intent = new Intent(mFrameActivity, HrforResumeIntentionActivity.class);
		intent.putExtra(getActivity().getString(R.string.postid), postId) ;
		// Request code 111 is the only code onActivityResult acts on.
		startActivityForResult(intent, 111);
	}

	@Override
	protected int getLayout() {
		return R.layout.v3_hr_find_talent_scroll_fragment;
	}



	/**
	 * 刷新期望（我的期望）
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request 111 with result 101 is handled. postName is stored right away, while postId
		// is stored only after the save succeeds.
		if (requestCode == 111 && resultCode == 101) {
			postName = data.getStringExtra("postName");
			String postId = data.getStringExtra(getActivity().getString(R.string.postid)) ;
			saveForTalent(postId);
		}
	}
	private void saveForTalent(final String postId) {
		new BackgroundTask() {
			private Map<String, Object> result;

			protected void onMessage() {
				if (result != null) {
					boolean success = ConvertUtil.getBoolean(result, "success");
					String msg = ConvertUtil.getString(result, "msg");
					if (success) {
						HrfindTalentForCustomFragment.this.postId = postId;
						// Reloads the list for the new post before relabelling both header views
						// with the stored postName.
						holder.refreshData(mPullRefreshScrollView);
						setForText(getFl_for_post_intention(), postName);
						setForText(getFl_for_post_intention_2(), postName);
					}
					// The server message is shown whatever the outcome; if it is null or empty,
					// the default text is shown instead, for example for a result with success
					// false and no msg.
					if(TextUtils.isEmpty(msg)){
						msg = "绑定失败";
					}
					ToastUtil.show(mFrameActivity, msg, Toast.LENGTH_SHORT);
				} else {
					// A null result from customizeTalent gets its own toast, distinct from a
					// server-side failure.
					ToastUtil.show(mFrameActivity, "定制人才失败,请检查网络", Toast.LENGTH_SHORT);
				}
			}

			@Override
			protected void doWork() {
				if (bpo  == null ) {
					bpo = new RecruitRepository(mFrameActivity);
				}
				result = bpo.customizeTalent(postId);
			}
		}.execute();
	}



	@Override
	public void startFujin() {
		startActivity(HrNearbyResumeActivity.class);
	}

	@Override
	public void startShixi() {
		String natureWork = "03" ;
		startSearchActivity(natureWork);
	}

	@Override
	public void startJianzhi() {
		String natureWork = "02" ;
		startSearchActivity(natureWork);
	}

	@Override
	public void startQuanzhi() {
		String natureWork = "01" ;
		startSearchActivity(natureWork);
	}

	/**
	 * Mirrors the adapter's code-to-label mapping: "01", "02" and "03" become "全职", "兼职" and "实习",
	 * and any other code becomes an empty title.
	 */
	private void startSearchActivity(String natureWork) {
		Intent intent = new Intent(mFrameActivity, HrPickTalentNoTypeActivity.class);
		intent.putExtra("natureWork", natureWork);
		String workNature = "" ;
		if ("01".equals(natureWork)) {
			workNature = "全职";
		} else if ("02".equals(natureWork)) {
			workNature = "兼职";
		} else if ("03".equals(natureWork)) {
			workNature = "实习";
		}
		intent.putExtra("title", workNature);
		intent.putExtra("workNature", workNature);
		startActivity(intent);
	}
}
