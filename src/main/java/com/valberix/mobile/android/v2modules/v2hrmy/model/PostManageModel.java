/*
 * Drives a paged list of job posts where each row has an on/off switch and a refresh button, with
 * pages coming from a PostListModel built once in initContext. Turning the switch asks for
 * confirmation and hands the change to the hosting HrPostManageFragment. Refresh runs in an
 * AsyncTask, spins the button and, on success, tells that fragment to reload. If the host is
 * another fragment type, the switch does nothing and a refresh skips the reload.
 */
package com.valberix.mobile.android.v2modules.v2hrmy.model;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.model.adapter.DataListAdapter;
import com.valberix.mobile.android.aframe.support.AnimationUtils2;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.DialogHelper;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.common.callback.ActCallbackListener;
import com.valberix.mobile.android.common.widget.switchbtn.SwitchButton;
import com.valberix.mobile.android.common.widget.toast.CustomToast;
import com.valberix.mobile.android.v2modules.v2hrmy.fragment.HrPostManageFragment;
import com.valberix.mobile.android.v2modules.v2hrmy.chance.list.PostListModel;

import java.util.List;
import java.util.Map;

public class PostManageModel extends DataListAdapter {

	private PostListModel postRepository;
	/**
	 * Set only when the hosting fragment is an HrPostManageFragment, otherwise null; the switch
	 * handler and the post-refresh reload both check it.
	 */
	private HrPostManageFragment manageFragment;

	public PostManageModel(Fragment fragment) {
		super(fragment);
		if(fragment instanceof HrPostManageFragment){
			this.manageFragment=(HrPostManageFragment)fragment;
		}
	}

	/**
	 * Seven row keys matched by index to the seven ids in fetchToIds, so status goes to the switch
	 * button.
	 */
	@Override
	protected String[] fetchFromKeys() {
		return new String[]{
			"postName",
		   "postSalary",
		   "refTimeFmt",
		   "recruitNum",
		   "postReqJobType",
		   "updateTimeFmt",
		   "status"
		};
	}

	@Override
	protected int[] fetchToIds() {
		return new int[]{
			  R.id.tv_post_name,
			  R.id.tv_post_salary,
			  R.id.tv_post_time,
			  R.id.tv_post_personnum,
				R.id.tv_post_req_jobtype,
				R.id.tv_refresh_time1,
			  R.id.btn_item_switch
		};
	}

	@Override
	protected int fetchLayoutRes() {
		return R.layout.v2_hr_my_post_item_layout;
	}

	/**
	 * The two buttons are bound after the base class has filled the row, and any exception from
	 * binding is dropped so the row is still returned.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View v = super.getView(position, convertView, parent);
		try {
			final View refreshBtn=v.findViewById(R.id.btn_item_refresh);
			final View switchBtn=v.findViewById(R.id.btn_item_switch);
			bindRefresh(position, refreshBtn);
			bindSwitch(position, switchBtn);
		} catch (Exception e) {

		}
		return v;
	}

	/**
	 * On click, the switch's current value picks the message, open for true and close for false.
	 * Both dialog callbacks end by resetting the switch from the row's stored status, so it only
	 * shows a new state once that row data changes; only the second callback also asks the
	 * fragment to switch the post.
	 */
	private void bindSwitch(final int position,final View switchBtn) {
		if(switchBtn instanceof SwitchButton){
			switchBtn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if(manageFragment!=null){
						
						final boolean value = ((SwitchButton)switchBtn).getValue();
						String message;
						if(value){
							message="你确定要开启此职位吗？";
						}else{
							message="你确定要关闭此职位吗？";
						}
				DialogHelper.showConfirmDialog(activity, "提示", message, "取消", 0, "确定", 0, 
						new ActCallbackListener(){
				 
					@Override
					public void actCallback(boolean isSuccess, Object object) {
						updateSwitch(position,(SwitchButton)switchBtn);
					}
					
				}, 
						new ActCallbackListener(){
						 
							@Override
							public void actCallback(boolean isSuccess, Object object) {
								manageFragment.switchPost(position,value);
								updateSwitch(position,(SwitchButton)switchBtn);
							}
							
						});
					}
				}
			});
		}
	}

	/**
	 * Reads the row's status through DataUtils.toBoolean and sets the switch to match; rows that
	 * are not maps are left alone.
	 */
	private void updateSwitch(int position,  SwitchButton switchBtn) {
		if(switchBtn!=null){

			Object obj=this.getItem(position);
			if(obj instanceof Map){
				 Boolean status=DataUtils.toBoolean(((Map<String,Object>)obj).get("status"));
				if(status){
					switchBtn.setValue(true);
				}else{
					switchBtn.setValue(false);
				}

			}
		}
	}

	/**
	 * A click starts the rotate animation and disables the button until RefreshPostTask finishes,
	 * which keeps a second refresh of the same row from starting; the task only runs when the row
	 * has a non-empty postId.
	 */
	private void bindRefresh(final int position,final View refreshBtn) {
		if(refreshBtn!=null){
			refreshBtn.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					// 对按钮添加动画
					final Animation rotate = AnimationUtils2
							.loadRotateAnimation(context);
					refreshBtn.startAnimation(rotate);
					refreshBtn.setClickable(false);
					Object obj = getItem(position);
					if (obj instanceof Map) {
						String postId = (String) ((Map<String, Object>) obj)
								.get("postId");
						if (!StringUtils.isEmpty(postId)) {
								new RefreshPostTask(postId, refreshBtn, rotate).execute();
						}
						
					}
				}
			});
		}
	}

	/**
	 * Calls refreshPost off the main thread in doInBackground, then handles the result in
	 * onPostExecute on the main thread, where the views and toasts are touched.
	 */
	private class RefreshPostTask extends AsyncTask<Void, Void, Void> {
		private String postId;
		private View btn;
		private Animation rotate;
		private Map<String, Object> postData;
		
		public RefreshPostTask(String postId, View btn, Animation rotate) {
			super();
			this.postId = postId;
			this.btn = btn;
			this.rotate = rotate;
		}
		@Override
		protected Void doInBackground(Void... arg0) {
			postData = refreshPost(postId);
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			// Re-enables the button and turns off repeating and fill-after so the spin stops
			// instead of looping.
			if (btn != null) {
				btn.setClickable(true);
			}
			if (rotate != null) {
				rotate.setRepeatCount(0);
				rotate.setFillAfter(false);
			}
			// Success is read from the success key; on failure the server's msg is shown if
			// present, otherwise the default failure text, which a null result also gets.
			if (postData != null) {
				Boolean success = DataUtils.toBoolean(postData.get("success"));
				if (success) {
					// 提示用户刷新成功
					new CustomToast(context, "刷新成功!",
							R.drawable.right_picture).show();
					if (manageFragment != null) {
						manageFragment.refreshData();
					}
				} else {
					String msg = (String) postData.get("msg");
					if (StringUtils.isEmpty(msg)) {
						new CustomToast(context, "刷新失败!",
								R.drawable.error_hint).show();
					} else {
						new CustomToast(context, msg,
								R.drawable.error_hint).show();
					}

				}
			} else {
				new CustomToast(context, "刷新失败!",
						R.drawable.error_hint).show();
			}
		}
	}

	
	/**
	 * Builds the repository only once; fetchSourceData and fetchMoreData then load the first and
	 * next pages from it.
	 */
	@Override
	protected void initContext(Context context) {
		if(postRepository==null){
			postRepository=new PostListModel(context);
		}
	}

	@Override
	protected List<Map<String, Object>> fetchSourceData() {
		return postRepository.loadFirstPage();
	}

	@Override
	protected List<Map<String, Object>> fetchMoreData() {
		return postRepository.loadNextPage();
	}

	/**
	 * Deletes the post named by the postId parameter, not by a row, while switchPost and
	 * refreshPost take the id directly.
	 */
	public boolean deletePost(){
		String postId=this.getParamString("postId");
		return postRepository.deletePost(postId);
	}
	public Map<String,Object> switchPost(String postId,boolean isenable){
		return postRepository.togglePostStatus(postId, isenable);
	}

	public Map<String,Object> refreshPost(String postId){
		return postRepository.refreshPost(postId);
	}
}
