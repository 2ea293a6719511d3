/*
 * Presents leader groups from LeaderSelectModel as an expandable checklist under a header with a
 * confirm button. Confirming copies the checked children into a field and starts a background task
 * that pushes them. The activity is finished at once, without waiting for the task. The task
 * toasts success or failure through the finishing activity. showCheckedItems joins the same
 * selection into a dialog.
 */
package com.valberix.mobile.android.modules.htalentmng.fragment;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.ToastUtil;
import com.valberix.mobile.android.aframe.widget.expandable.GroupItem;
import com.valberix.mobile.android.common.callback.DefaultToolbarClickListener;
import com.valberix.mobile.android.common.fragment.ExpandSelectFragment;
import com.valberix.mobile.android.modules.htalentmng.interview.view.LeaderSelectModel;

import java.util.List;
import java.util.Map;

public class PushTelentFragment extends ExpandSelectFragment {
	
	/**
	 * Created in initDataAdapter; getData and the push task dereference it, so initDataAdapter
	 * must have run first.
	 */
	private LeaderSelectModel pushTelentAdapter;
	/**
	 * Written on the main thread just before the task starts and read by doInBackground, so it
	 * holds the selection at the moment of confirming.
	 */
	private List<String> checkedChildren;

	@Override
	protected void initControls(View contentView) {
		// Clears every header control first, then shows only back, title and the right text
		// button.
		mFrameActivity.getHeadFragment().resetVisibility();
		mFrameActivity.getHeadFragment().setVisibility(R.id.icon_back,View.VISIBLE);
		mFrameActivity.getHeadFragment().setVisibility(R.id.tv_common_title,View.VISIBLE);
		mFrameActivity.getHeadFragment().setVisibility(R.id.right_text_btn,View.VISIBLE);
		mFrameActivity.getHeadFragment().setText(R.id.tv_common_title,"人才推送");
		mFrameActivity.getHeadFragment().setText(R.id.right_text_btn, "确定");
		mFrameActivity.getHeadFragment().setOnActHeadOperateListener(new ConfirmClickListener(this));
	}

	private class ConfirmClickListener extends DefaultToolbarClickListener{

		private PushTelentFragment fragment;
		
		public ConfirmClickListener(PushTelentFragment pushTelentFragment) {
			fragment = pushTelentFragment;
		}
		
		@Override
		public void onOption6Click(View paramView) {
			// The task is started before finish, so the push still runs after the screen begins
			// closing.
			checkedChildren = fragment.getCheckedChildren();
			new PushTelentTask().execute();
			mFrameActivity.finish();
		}
	}
	
	private class PushTelentTask extends AsyncTask<Void, Void, Void>{

		private Map<String, Object> result;
		
		@Override
		protected Void doInBackground(Void... params) {
			// An empty selection sends nothing; result stays null and no toast appears.
			if(checkedChildren.size()>0){
				result = pushTelentAdapter.pushLeaders(checkedChildren);
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			// Requires a non-empty result; on failure the server's "msg" value is shown with a
			// fixed suffix appended.
			if(this.result!=null && this.result.size()>0){
				boolean success = DataUtils.toBoolean(this.result.get("success"));
				if(!success){
					ToastUtil.show(mFrameActivity, this.result.get("msg")+"保存失败", Toast.LENGTH_SHORT);
				}else{
					ToastUtil.show(mFrameActivity, "推送成功", Toast.LENGTH_SHORT);
				}
			}
			super.onPostExecute(result);
		}
	}

	@Override
	protected void initDataAdapter() {
		if (pushTelentAdapter == null)
			pushTelentAdapter = new LeaderSelectModel(this);

	}

	@Override
	protected List<GroupItem> getData() {
		// Supplies the groups that ExpandSelectFragment renders as the checklist.
		return pushTelentAdapter.getLeaderGroups();
	}


	/**
	 * Joins the selected items with newlines; no selection gives an empty message.
	 */
	private void showCheckedItems() {
		String selected = "";
		if (checkedChildren != null && !checkedChildren.isEmpty()) {
			for (String item : checkedChildren) {
				if (selected.length() > 0) {
					selected += "\n";
				}
				selected += item;
			}
		}

		AlertDialog.Builder dialog = new AlertDialog.Builder(mFrameActivity);
		dialog.setTitle("已选中项(无排序)：");
		dialog.setMessage(selected);
		dialog.setPositiveButton("关闭", null);
		dialog.setCancelable(true);
		dialog.create().show();
	}
}
