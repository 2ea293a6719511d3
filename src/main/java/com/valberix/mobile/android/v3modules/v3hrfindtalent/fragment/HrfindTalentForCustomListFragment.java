/*
 * Hosts FindTalentAdapter in a pull-to-refresh list and handles the second post-intention frame
 * outside the list. The current post lives in the adapter's public postId and postName fields. A
 * click sends postId to HrforResumeIntentionActivity with request code 111. The result comes back
 * through onActivityResult, which saves it with RecruitRepository.customizeTalent and reloads the
 * adapter once the save succeeds.
 */
package com.valberix.mobile.android.v3modules.v3hrfindtalent.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.support.ToastUtil;
import com.valberix.mobile.android.aframe.support.ViewUtil;
import com.valberix.mobile.android.aframe.util.ConvertUtil;
import com.valberix.mobile.android.aframe.fragment.PullRefreshFragment;
import com.valberix.mobile.android.aframe.model.adapter.BaseDataAdapter;
import com.valberix.mobile.android.common.account.AccountHelper;
import com.valberix.mobile.android.common.fragment.task.BackgroundTask;
import com.valberix.mobile.android.v2modules.v2common.utils.DialogUtils;
import com.valberix.mobile.android.v3modules.v3hrfindtalent.adapter.FindTalentAdapter;
import com.valberix.mobile.android.v3modules.v3hrhome.activity.HrforResumeIntentionActivity;
import com.valberix.mobile.android.v3modules.v3hrhome.data.RecruitRepository;

import java.util.Map;

public class HrfindTalentForCustomListFragment extends PullRefreshFragment{
	private FindTalentAdapter adapter;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}
	@Override
	protected BaseDataAdapter getDataAdapter() {
		// The adapter is created once and kept, because onClick and onActivityResult read and
		// write its post fields.
		if(adapter == null){
			adapter = new FindTalentAdapter(this);
		}
		return adapter;
	}

	@Override
	protected int getLayout() {
		return R.layout.v3_hr_find_talent_refresh_list_layout;
	}

	@Override
	protected void initWidget(View parentView) {
		super.initWidget(parentView);
		// Routes clicks on the frame outside the list to this fragment's onClick.
		ViewUtil.findAndBindClick(parentView, R.id.fl_for_post_intention_2, this);

		PullToRefreshListView viewBase = (PullToRefreshListView) getRefreshView() ;
		viewBase.setListener( new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView absListView, int scrollState) {
				System.out.println("...");
			}
			@Override
			public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				System.out.println("...");
			}
		}) ;
	}
	@Override
	protected int getViewId() {
		return R.id.pull_refresh_list;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.fl_for_post_intention_2:
				// A user who is not logged in gets the login dialog and the intention screen does
				// not open.
				if( !AccountHelper.isLogin() ){
					DialogUtils.showLoginDialog(mFrameActivity);
					return ;
				}
				Intent intent = new Intent(mFrameActivity, HrforResumeIntentionActivity.class);
				intent.putExtra(mFrameActivity.getString(R.string.postid), adapter.postId) ;
				startActivityForResult(intent, 111);
				break;
			default:
				// Any other id goes to the base fragment's click handling.
				super.onClick(view);
				break ;
		}
	}
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 111 && resultCode == 101) {
			// Both adapter fields take the returned values before the save is attempted, so they
			// hold the new post even if the save then fails.
			adapter.postName = data.getStringExtra("postName");
			adapter.postId = data.getStringExtra(getActivity().getString(R.string.postid)) ;
			saveForTalent(adapter.postId);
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
						adapter.postId = postId;
						// A successful save reloads the adapter. A null result gets the network
						// toast, and a failure shows the server message or the default text.
						adapter.reload();
					}
					if(TextUtils.isEmpty(msg)){
						msg = "绑定失败";
					}
					ToastUtil.show(mFrameActivity, msg, Toast.LENGTH_SHORT);
				} else {
					ToastUtil.show(mFrameActivity, "定制人才失败,请检查网络", Toast.LENGTH_SHORT);
				}
			}
			@Override
			protected void doWork() {
				RecruitRepository bpo = new RecruitRepository(mFrameActivity);
				result = bpo.customizeTalent(postId);
			}
		}.execute();
	}


}
