/*
 * Checks the radio button that matches the stored status. Every later change is saved through
 * ResumeDetailModel in a HandlerTask, and the server's message is shown.
 */
package com.valberix.mobile.android.v2modules.v2talmy.fragment;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.ToastUtil;
import com.valberix.mobile.android.common.fragment.task.HandlerTask;
import com.valberix.mobile.android.v2modules.v2talmy.model.ResumeDetailModel;

import java.util.Map;

/**
 * 开放设置: whether the resume (stored resumeId) is open to companies (status 1) or hidden (0);
 * a change is saved at once and returns result 101.
 */
public class TalentResumeOpenSettingFragment extends BaseFrameFragment implements RadioGroup.OnCheckedChangeListener {

	@Override
	protected int getLayout() {
		return R.layout.v2_talent_resume_open_setting;
	}

	@Override
	protected void initWidget(View view) {
		RadioGroup group = (RadioGroup) view.findViewById(R.id.rg_resume_status);
		// Any value other than the string 0, including a missing status, counts as open.
		boolean open = !"0".equals(getParamStringActivity("resumeStatus"));
		((RadioButton) view.findViewById(open ? R.id.rb_resume_open : R.id.rb_resume_hide)).setChecked(true);
		// The listener is attached after the initial check, so setting that check does not trigger
		// a save.
		group.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Any checked id other than the open button maps to 0, the hidden status.
		final int status = checkedId == R.id.rb_resume_open ? 1 : 0;
		new HandlerTask() {
			Map<String, Object> result;

			@Override
			protected void doWork() {
				result = new ResumeDetailModel(mFrameActivity).setResumeStatus(status, getParamStringActivity("resumeId"));
			}

			@Override
			protected void onMessage() {
				if (result != null) {
					ToastUtil.show(mFrameActivity, DataUtils.toStr(result.get("msg")), Toast.LENGTH_SHORT);
					if (DataUtils.toBoolean(result.get("success"))) {
						// Only the result code is set here; the screen stays open, and the caller
						// receives 101 when it closes.
						mFrameActivity.setResult(101);
					}
				} else {
					// A null result is reported as a network failure, and no result code is set.
					ToastUtil.show(mFrameActivity, "设置失败，请检查网络", Toast.LENGTH_SHORT);
				}
			}
		}.execute();
	}
}
