/*
 * Lists an employer's posted jobs in a pull-to-refresh list and lets the user open, delete, add or
 * save them. One PostListForm backs the list; getDataAdapter creates it lazily, and the click
 * handlers and both background tasks share it. Deletes and saves run their adapter call and a data
 * reload in doInBackground, then update the UI in onPostExecute on the main thread. The detail and
 * add screens are both started with request code 100. Any result coded 200 with data is saved,
 * whatever the request code.
 */
package com.valberix.mobile.android.modules.hpost.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;

import com.baoyz.swipemenulistview.SwipeMenuLayout;
import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.model.adapter.DataListAdapter;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.ParamsMap;
import com.valberix.mobile.android.aframe.support.ToastUtil;
import com.valberix.mobile.android.aframe.fragment.SwipePullRefreshFragment;
import com.valberix.mobile.android.common.callback.DefaultToolbarClickListener;
import com.valberix.mobile.android.common.widget.toast.CustomToast;
import com.valberix.mobile.android.modules.hpost.forms.PostListForm;
import com.valberix.mobile.android.modules.hpost.activity.HrPostAddActivity;
import com.valberix.mobile.android.modules.hpost.activity.HrPostDetailActivity;

import java.util.Map;

public class HrPostMngFragment extends SwipePullRefreshFragment{
	private PostListForm hrPostMngDataAdapter;//企业职位管理
	private ProgressDialog deleteDialog;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// A SwipeMenuLayout row whose isClickItem() is true ends the tap here, so no detail screen
		// opens.
		if(view instanceof SwipeMenuLayout){
			boolean isItemClick=((SwipeMenuLayout)view).isClickItem();
			if(isItemClick){
				return;
			}
		}
		// The list position is one ahead of the adapter index: position 1 reads adapter item 0.
		Object entity = hrPostMngDataAdapter.getItem(position-1);
		// Only map items open the detail screen, with their postId passed as a string under the
		// same key.
		if (entity instanceof Map<?, ?>) {
			String postId = DataUtils.toStr(((Map<?, ?>) entity).get("postId"));
			/* 显示职位详情 */
			Intent intent = new Intent(mFrameActivity,HrPostDetailActivity.class);
			intent.putExtra("postId", postId);
			startActivityForResult(intent, 100);
		}
	}


	@Override
	protected DataListAdapter getDataAdapter() {
		// A new adapter is built only when isValidDataAdapter rejects the current one, so the same
		// instance normally serves the list, the click handlers and both tasks.
		if (!isValidDataAdapter(hrPostMngDataAdapter)) {
			hrPostMngDataAdapter = new PostListForm(this);
		}
		return hrPostMngDataAdapter;
	}
	
	@Override
	protected void initWidget(View parentView) {
		super.initWidget(parentView);
		this.initHead(parentView);
	}
	

	/* 删除某个职位 */
	@Override
	public void onItemDelete(int position) {
		// Unlike onItemClick, the delete position indexes the adapter directly, without the
		// one-step shift.
		Object entity = hrPostMngDataAdapter.getItem(position);
		if (entity instanceof Map) {
			String postId = DataUtils.toStr(((Map) entity).get("postId"));
			// An empty or missing postId ends the delete silently: no dialog is shown and no task
			// is started.
			if(TextUtils.isEmpty(postId) ){
				return;			
			}else{
				// The id is handed to the activity with storeParam before the task starts, because
				// deletePost is called without arguments.
				mFrameActivity.storeParam("postId", postId);
				// The dialog is kept in a field so that the task's showDeleteResult can dismiss it
				// once the work is done.
				deleteDialog = new ProgressDialog(mFrameActivity);
				deleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉边框和标题
				deleteDialog.setMessage("正在删除!请稍候...");		
				deleteDialog.show();
				new DeletePostTask().execute();		
			}
		}
	}
	
	private  class DeletePostTask extends AsyncTask<Void, Void, Void> {
		// 在后台执行删除
		private boolean deleteSuccess = false;
		@Override
		protected Void doInBackground(Void... params) {
			// Both the delete and the reload run off the main thread; the success flag they leave
			// is read later in onPostExecute.
			deleteSuccess = hrPostMngDataAdapter.deletePost();
			hrPostMngDataAdapter.refreshData2();// 重新获取一次数据
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			showDeleteResult(result);
		}

		protected void showDeleteResult(Void result) {
			deleteDialog.dismiss();
			// The list is told its data changed only after a successful delete; a failure just
			// shows the error toast.
			if (deleteSuccess) {
				CustomToast toast = new CustomToast(mFrameActivity, "删除成功!",
						R.drawable.right_picture);
				toast.show();
				hrPostMngDataAdapter.notifyDataSetChanged();
			} else {
				CustomToast toast = new CustomToast(mFrameActivity, "删除失败!",
						R.drawable.error_hint);
				toast.show();
			}
		}
	}
	
	private void initHead(View parentView) {				
		mFrameActivity.getHeadFragment().setOnActHeadOperateListener(new HeadOperateListener(this));
  }
	@Override
    protected Integer getNullDisplayImageResource(){
		return R.drawable.null_data_image ;
	}
	@Override
    protected String getNullTextview() {
		return "您还没有发布过职位呢!";
	}
	/**头部"添加"按钮：企业审核通过后进入职位发布*/
	private static class HeadOperateListener extends DefaultToolbarClickListener{
		/**
		 * Holding the fragment lets this static listener reach its activity and start screens for
		 * result on its behalf.
		 */
		private HrPostMngFragment fragment;
		public HeadOperateListener(HrPostMngFragment content){
			this.fragment = content;
		}
		
		@Override
		public void onAddClick(View parentView) {	
			// The status comes from the hosting activity's launch intent; "1".equals is false for
			// null, so a missing extra shows the licence toast.
			String entpAuthStatus = fragment.mFrameActivity.getIntent().getStringExtra("entpAuthStatus");
			if("1".equals(entpAuthStatus)){
				Intent intent=new Intent(fragment.getActivity(),HrPostAddActivity.class);
				// Starting from the fragment with code 100 sends the result back to this
				// fragment's onActivityResult.
				fragment.startActivityForResult(intent, 100);
			}else{
				ToastUtil.show(fragment.mFrameActivity,"亲，请先上传营业执照，并且完成审核" , 0);
			}
			
		}
	}		
	
	/* 编辑跟添加返回结果 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// requestCode is not checked, so a 200 result with data from either the detail or the add
		// screen is saved.
		if(resultCode==200&&data!=null){
			// The "params" extra must hold a ParamsMap; it goes unchanged to the save task.
			ParamsMap params=(ParamsMap) data.getSerializableExtra("params");
			new SavePostParamsTask(params).execute();
		}

	}
	/* 保存职位参数 */
	private class SavePostParamsTask extends AsyncTask<Void, Void, Void> {
		/**
		 * These fields are written in doInBackground and read in onPostExecute, which AsyncTask
		 * runs afterwards on the main thread.
		 */
		private boolean saveSuccess;
		private String errorMsg;
		private ParamsMap params;

		public SavePostParamsTask(ParamsMap params) {
			this.saveSuccess = false;
			this.errorMsg = "";
			this.params = params;
		}

		@Override
		protected Void doInBackground(Void... params) {
			// This tests the varargs array, which execute() with no arguments passes as empty and
			// non-null. savePost receives the field this.params.
			if (params != null) {
				Map<String ,Object> temp=hrPostMngDataAdapter.savePost(this.params);
				// savePost returns a map; its "success" and "errorMsg" entries are converted to a
				// flag and a message here.
				saveSuccess = DataUtils.toBoolean(temp.get("success"));
				errorMsg =DataUtils.toStr(temp.get("errorMsg"));
				hrPostMngDataAdapter.refreshData2();// 重新获取一次数据
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			showSaveResult(result);
		}

		protected void showSaveResult(Void result) {
			if (saveSuccess) {
				ToastUtil.show(mFrameActivity, "保存成功", 0);
				// On success the list display is refreshed; on failure the returned errorMsg is
				// appended to the toast.
				hrPostMngDataAdapter.notifyDataSetChanged();
			} else {
				ToastUtil.show(mFrameActivity, "保存失败!" + "错误信息:" + errorMsg, 0);
			}
		}
	}
	
}
