/*
 * Shows a bottom bar with two buttons, one that opens or closes the current job posting and one
 * that opens the post editor. The open/closed state lives in the `status` field, which is seeded
 * from the host activity's "status" parameter and drives the button's label and colour. A click on
 * the toggle asks `PostSwitchModel.switchPost` on a background task for the opposite state, and
 * `status` flips only after a successful reply. `actCallback` re-reads the activity parameter, so
 * a fragment that stores "status" and then calls this listener keeps the bar in step.
 */
package com.valberix.mobile.android.v2modules.v2hrmy.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.ToastUtil;
import com.valberix.mobile.android.aframe.support.ViewUtil;
import com.valberix.mobile.android.common.callback.ActCallbackListener;
import com.valberix.mobile.android.common.fragment.task.BackgroundTask;
import com.valberix.mobile.android.v2modules.v2hrmy.activity.HrEditPostActivity;
import com.valberix.mobile.android.v2modules.v2hrmy.model.PostSwitchModel;

import java.util.Map;

public class HREditpostButtomFragment extends BaseFrameFragment implements ActCallbackListener{

	private PostSwitchModel mAdapter;
	private TextView tv_close_open_post;
	private TextView tv_edit_post;
	/**
	 * True means the posting is open, so the button offers to close it; false shows the open label
	 * instead.
	 */
	private boolean status;//招聘状态
	@Override
	protected int getLayout() {
		return R.layout.v2_hr_edit_post_bottom_layout;
	}
	
	@Override
	protected void initDataAdapter() {
		mAdapter = new PostSwitchModel(this);
	}

	@Override
	protected void initWidget(View view) {
		tv_close_open_post = (TextView)ViewUtil.findAndBindClick(view, R.id.tv_close_open_post,this);
		tv_edit_post = (TextView) ViewUtil.findAndBindClick(view, R.id.tv_edit_post, this);
		status = DataUtils.toBoolean(getParamActivity("status"));
		switchStatus();
	}
	
	/**
	 *      status: true - 开启  false-关闭
	 *      显示关闭职位
	 */
	private void switchStatus(){
		if(status){
			closePostTextStatus();
		} else {
			openPostTextStatus();
		}
	}
	
	private void closePostTextStatus(){
		tv_close_open_post.setText("关闭职位");
		tv_close_open_post.setBackgroundColor(Color.parseColor("#aaaaaa"));
	}
	
	private void openPostTextStatus(){
		tv_close_open_post.setText("开启职位");
		tv_close_open_post.setBackgroundColor(Color.parseColor("#77b548"));
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.tv_close_open_post:
				switchPost();
				break;
			case R.id.tv_edit_post:
				Intent intent = new Intent(mFrameActivity, HrEditPostActivity.class);
				// The post id comes from the activity parameters; if it is empty, a toast is shown
				// and the method returns before `super.onClick` runs.
				String postId = getParamStringActivity("postId");
				if(StringUtils.isEmpty(postId)){
					ToastUtil.show(mFrameActivity, "无效的职位", Toast.LENGTH_SHORT);
					return;
				} else {
					intent.putExtra("postId", postId);
					// This is started from the host activity with request code 100, so the result
					// goes to the activity, not to this fragment.
					mFrameActivity.startActivityForResult(intent, 100);
				}
				break;
		}
		// Runs for every click id, including the toggle, but not for the early return above.
		super.onClick(v);
	}
	
	/**
	 * 招聘开关
	 */
	private void switchPost(){
		new BackgroundTask() {
			private Map<String, Object> resultMap;

			@Override
			protected void onComplete() {
				// A null map is treated as failure, and the message is chosen from the current
				// `status`, which has not changed yet.
				if (resultMap != null) {
					boolean success = DataUtils.toBoolean(resultMap.get("success"));
					String msg = DataUtils.toStr(resultMap.get("msg"));
					ToastUtil.show(HREditpostButtomFragment.this.mFrameActivity, msg, Toast.LENGTH_SHORT);
					if (success) {
						// Flips `status` only on success, then redraws the label and colour to
						// match.
						status = !status? true:false;
						switchStatus();
					}
				} else {
					ToastUtil.show(HREditpostButtomFragment.this.mFrameActivity, status ? "关闭失败!" : "开启失败!", Toast.LENGTH_SHORT);
				}
			}

			@Override
			protected void doWork() {
				// Requests the opposite of the current state; `status` itself is changed only in
				// `onComplete` on the UI thread.
				resultMap = mAdapter.switchPost(!status);
			}
		}.execute();
	}

	@Override
	public void actCallback(boolean isSuccess, Object data) {
		// Takes the value stored in the activity parameters rather than toggling locally, so the
		// shared parameter is the source of truth.
		status = DataUtils.toBoolean(getParamActivity("status"));
		switchStatus();
	}
}
