package com.valberix.mobile.android.v2modules.v2talmy.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.ToastUtil;
import com.valberix.mobile.android.aframe.support.ViewUtil;
import com.valberix.mobile.android.common.fragment.task.HandlerTask;
import com.valberix.mobile.android.v2modules.v2talmy.activity.TalentMyHomePageActivity;
import com.valberix.mobile.android.v2modules.v2talmy.activity.TalentResumeOpenSettingActivity;
import com.valberix.mobile.android.v2modules.v2talmy.model.ResumeDetailModel;

import java.util.Map;

/**
 * Bottom bar of 我的简历: previews the resume as companies see it (我的主页), opens the open setting
 * and refreshes the resume. The main fragment stores s_ResumeId and resumeStatus on the activity
 * after each bind; both actions read them from there.
 */
public class TalentVideoResumeShootedBottomFragment extends BaseFrameFragment {

	@Override
	protected int getLayout() {
		return R.layout.v2_talent_video_resume_bottom;
	}

	@Override
	protected void initWidget(View view) {
		ViewUtil.findAndBindClick(view, R.id.tv_preview_resume, this);
		ViewUtil.findAndBindClick(view, R.id.tv_open_setting, this);
		ViewUtil.findAndBindClick(view, R.id.tv_refresh_resume, this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_preview_resume) {
			startActivity(TalentMyHomePageActivity.class);
		} else if (v.getId() == R.id.tv_open_setting) {
			Intent intent = new Intent(mFrameActivity, TalentResumeOpenSettingActivity.class);
			intent.putExtra("resumeStatus", getParamStringActivity("resumeStatus"));
			intent.putExtra("resumeId", getParamStringActivity("s_ResumeId"));
			// The resume activity reloads on request 100.
			mFrameActivity.startActivityForResult(intent, 100);
		} else if (v.getId() == R.id.tv_refresh_resume) {
			new HandlerTask() {
				Map<String, Object> result;

				@Override
				protected void doWork() {
					result = new ResumeDetailModel(mFrameActivity).refreshResume();
				}

				@Override
				protected void onMessage() {
					ToastUtil.show(mFrameActivity, result == null ? "刷新失败，请检查网络" : DataUtils.toStr(result.get("msg")), Toast.LENGTH_SHORT);
				}
			}.execute();
		}
	}
}
