/*
 * Runs the video step of talent sign-up. A button opens the resume recorder, and once the
 * recording is uploaded the flow moves on to the third step. The recorder gets a callback object
 * that finds this fragment again through CallerRegistry, keyed by the callback's class name. The
 * callback's constructor registers the fragment, and either the callback or onDestroy unregisters
 * it. The third step is started for a result, and result code 100 coming back here closes the host
 * activity with 100 as well.
 */
package com.valberix.mobile.android.modules.start.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.bellelix.yizitv.R;
import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.aframe.model.adapter.FragmentDataAdapter;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.ParamsMap;
import com.valberix.mobile.android.aframe.support.PrefsUtil;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.widget.video.MyVideoPlayer;
import com.valberix.mobile.android.common.callback.ActCallbackListener;
import com.valberix.mobile.android.common.callback.DefaultToolbarClickListener;
import com.valberix.mobile.android.common.launch.CallerRegistry;
import com.valberix.mobile.android.modules.start.activity.TalentUserThreeStepActivity;
import com.valberix.mobile.android.modules.start.model.form.TalentUserTwoStepFormModel;
import com.valberix.mobile.android.modules.talent.activity.MyResumeRecorderActivity;

import java.util.Map;

/**
 * 人才视频上传
 * 
 */
@SuppressLint("ResourceAsColor")
public class TalentUserTwoStepFragment extends BaseFrameFragment {

	/**
	 * Player view that the form model binds under the name "studyvideo".
	 */
	private MyVideoPlayer video;
	private Button btn_shoot;

	@Override
	protected int getLayout() {
		return R.layout.user_two_step;
	}

	@Override
	protected void initWidget(View parentView) {
		video = (MyVideoPlayer) parentView.findViewById(R.id.ply_talent_video);
		btn_shoot = (Button) parentView.findViewById(R.id.btn_shoot);
		// Clicks come back to this fragment's onClick, which only handles the shoot button.
		btn_shoot.setOnClickListener(this);

		mFrameActivity.getHeadFragment().setOnActHeadOperateListener(new DefaultToolbarClickListener());
	}

	@Override
	protected FragmentDataAdapter getPlaneDataAdapter() {
		return new TalentUserTwoStepFormModel(this);
	}

	@Override
	public void onClick(View clickView) {
		super.onClick(clickView);
		switch (clickView.getId()) {
		case R.id.btn_shoot:// 开始视频
			// The recorder gets the upload path and upload params, with the current user id sent
			// as resumeId. It also gets a marker extra named after this fragment, whose value is
			// the string "true" rather than a boolean, and the callback.
			Intent recorderintent = new Intent(getActivity(), MyResumeRecorderActivity.class);
			recorderintent.putExtra("uploadurl", "/mobile/mod104/video/resumeUp.do");

			ParamsMap uploadparams = new ParamsMap();
			uploadparams.put("resumeId", BaseApplication.getCurrentUserId());
			recorderintent.putExtra("uploadparams", uploadparams);

			recorderintent.putExtra("TalentUserTwoStepFragment", "true");
			// Building the callback registers this fragment in CallerRegistry as a side effect, so
			// the registration exists before the recorder starts.
			recorderintent.putExtra("callback", new ResumeUploadCallback(this));
			startActivity(recorderintent);
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Only result code 100 closes this step and passes 100 up to the host; any other result
		// leaves the user here.
		if (resultCode == 100) {
			mFrameActivity.setResult(100);
			mFrameActivity.finish();
		}
	}

	@Override
	public void onDestroy() {
		// Drops the registry entry in case the recorder never called back, so the registry does
		// not keep a destroyed fragment.
		CallerRegistry.getInstance().unregister(ResumeUploadCallback.class.getName());
		super.onDestroy();
	}

	/**
	 * 录频回调
	 */
	private static class ResumeUploadCallback implements ActCallbackListener {

		/**
		 * The class is static, so it holds no hidden reference to the fragment; the fragment is
		 * reached only through the registry entry made here.
		 */
		public ResumeUploadCallback(TalentUserTwoStepFragment userTwoKnowFragment) {
			String callcode = getCallKey();
			CallerRegistry.getInstance().register(callcode, userTwoKnowFragment);
		}

		/**
		 * The class name serves as the registry key, so register and unregister always use the
		 * same string.
		 */
		private String getCallKey() {
			return getClass().getName();
		}

		@Override
		public void actCallback(boolean isSuccess, Object obj) {
			// Failed or non-map results are ignored and leave the registration in place.
			if (!isSuccess || !(obj instanceof Map)) {
				return;
			}
			String imagePath = DataUtils.toStr(((Map) obj).get("imagePath"));
			String videoId = DataUtils.toStr(((Map) obj).get("videoId"));
			/* 录制视频回调函数 */
			String resumeId = DataUtils.toStr(((Map) obj).get("resumeId"));
			// The resume id is stored on the current user before any check on the fragment or the
			// video id, so it is kept even if the flow stops below.
			BaseApplication.getCurrentUser().setResumeId(resumeId);// 设置简历ID
			System.out.println("resumeId==" + resumeId);
			// Unregistering returns the fragment and removes the entry, so a second callback finds
			// null and stops here.
			TalentUserTwoStepFragment fragment = (TalentUserTwoStepFragment) CallerRegistry.getInstance().unregister(getCallKey());
			if (fragment == null || TextUtils.isEmpty(videoId)) {
				return;
			}
			Intent intent = new Intent(fragment.mFrameActivity, TalentUserThreeStepActivity.class);
			intent.putExtra("videoId", videoId);// 视频id
			String target = fragment.mFrameActivity.getIntent().getStringExtra("target");
			if (!StringUtils.isEmpty(target)) {// 不为空则传递
				intent.putExtra("target", target);
			}
			// Copies the recorder's last saved video path, or an empty string if there is none,
			// and the returned image path to talent-specific keys.
			String videoPath = (String) PrefsUtil.get(fragment.mFrameActivity, "Recorder_VideoPath", "");
			PrefsUtil.put(fragment.mFrameActivity, "talent_Recorder_VideoPath", videoPath);
			PrefsUtil.put(fragment.mFrameActivity, "talent_Recorder_imagePath", imagePath);
			System.out.println("videoId============================" + videoId);

			// The third step's result arrives in onActivityResult, which acts only on result code
			// 100.
			fragment.startActivityForResult(intent, 100);
		}

	}

}
