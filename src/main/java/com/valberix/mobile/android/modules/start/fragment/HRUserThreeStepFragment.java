/*
 * Final registration screen that shows a recorded company video, records a new one, and finishes
 * registration. initVideo runs on widget setup, on every resume, and after a successful upload. It
 * prefers the Recorder preference keys and falls back to the HR keys. Shooting starts the recorder
 * with an upload callback that registers this fragment in CallerRegistry under the callback's
 * class name. onDestroy unregisters it by the same key. The find-talent button either returns
 * result 100 to the caller when a target extra is present, or logs in again with stored
 * credentials and opens HomeActivity.
 */
package com.valberix.mobile.android.modules.start.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.bellelix.yizitv.R;
import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.LogUtils2;
import com.valberix.mobile.android.aframe.support.ParamsMap;
import com.valberix.mobile.android.aframe.support.PrefsUtil;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.ToastUtil;
import com.valberix.mobile.android.aframe.widget.video.MyVideoPlayer;
import com.valberix.mobile.android.common.callback.ActCallbackListener;
import com.valberix.mobile.android.common.callback.DefaultToolbarClickListener;
import com.valberix.mobile.android.common.launch.CallerRegistry;
import com.valberix.mobile.android.common.widget.dialog.DialogUtils;
import com.valberix.mobile.android.modules.hr.activity.MyPostRecorderActivity;
import com.valberix.mobile.android.modules.login.api.LoginModel;
import com.valberix.mobile.android.modules.start.activity.HomeActivity;

import java.util.Map;

public class HRUserThreeStepFragment extends BaseFrameFragment  {
	private Button btn_shoot;
	private Button btn_find_talent;
	private String videoPath = "";
	private MyVideoPlayer video;
	private ImageView iv_cover_on;
	private String entpId;
	/**
	 * Loading dialog for LoginTask. It is made non-cancelable and dismissed in onPostExecute.
	 */
	private Dialog createLoadingDialog;

	@Override
	protected int getLayout() {
		return R.layout.hr_user_three_step;
	}

	@Override
	protected void initWidget(View view) {
		video = (MyVideoPlayer) view.findViewById(R.id.ply_talent_video);
		btn_shoot = (Button) view.findViewById(R.id.btn_shoot);
		btn_find_talent = (Button) view.findViewById(R.id.btn_find_talent);
		iv_cover_on = (ImageView) view.findViewById(R.id.iv_cover_on);
		//初始化用户查看视频的layoutParameter布局
		initImageParameter();
		btn_shoot.setOnClickListener(this);
		btn_find_talent.setOnClickListener(this);
		// The toolbar back action only finishes the host activity.
		mFrameActivity.getHeadFragment().setOnActHeadOperateListener(new HeadBackListener());
		initIntent();
		initVideo();
	}

	private void initImageParameter() {
		ViewGroup.LayoutParams lp = video.getLayoutParams();
		iv_cover_on.setLayoutParams(lp);
	}

	private void initIntent(){
		entpId = mFrameActivity.getIntent().getStringExtra("entpId");
	}
	
	private void initVideo() {
		// Example: Recorder_VideoPath "" and HR_Recorder_VideoPath "v.mp4" give "v.mp4", with the
		// image path also read from the HR key.
		videoPath = (String)PrefsUtil.get(mFrameActivity, "Recorder_VideoPath", "");
		String imagePath = (String)PrefsUtil.get(mFrameActivity, "Recorder_imagePath", "");
		if (StringUtils.isEmpty(videoPath)) {
			// 读取hr_user视频
			videoPath = (String)PrefsUtil.get(mFrameActivity, "HR_Recorder_VideoPath", "");
			imagePath = (String)PrefsUtil.get(mFrameActivity, "HR_Recorder_imagePath", "");
		}
		// With no video, the player and the find-talent button are hidden and the cover image is
		// shown.
		if (StringUtils.isEmpty(videoPath)) {
			video.setVisibility(View.GONE);
			iv_cover_on.setVisibility(View.VISIBLE);
			btn_find_talent.setVisibility(View.GONE);

		}else {
			btn_find_talent.setVisibility(View.VISIBLE);
			iv_cover_on.setVisibility(View.GONE);
			video.setVisibility(View.VISIBLE);
			video.setVideoPath(videoPath);
			video.setSource(videoPath, imagePath);
		}
	}
	@Override
	public void onDestroy() {
		// Uses the same key that VideoUploadCallback registers with, its class name, so the
		// registry no longer points at this fragment.
		CallerRegistry.getInstance().unregister(VideoUploadCallback.class.getName());
		super.onDestroy();
	}

	/**
	 * A static class holds no implicit reference to the fragment. It reaches the fragment only
	 * through CallerRegistry, and constructing it registers the given fragment.
	 */
	private static class VideoUploadCallback implements ActCallbackListener{

		public VideoUploadCallback(HRUserThreeStepFragment userThreeKnowFragment){
			String callcode = getCallCode();
			CallerRegistry.getInstance().register(callcode, userThreeKnowFragment);
		}
		
		private String getCallCode(){
			return getClass().getName();
		}

		@Override
		public void actCallback( boolean isSuccess, Object data) {
			if(isSuccess && data instanceof Map){
				Map<String, Object> jsonMap = (Map<String, Object>)data;
				String videoId =  DataUtils.asString(jsonMap.get("videoId"));
				// The fragment is fetched through unregister using the same key, and nothing more
				// is done unless it is non-null and the upload returned a video id.
				HRUserThreeStepFragment fragment = (HRUserThreeStepFragment)CallerRegistry.getInstance().unregister(getCallCode());
				if(fragment != null && !TextUtils.isEmpty(videoId)){
					String videoPath = (String)PrefsUtil.get(fragment.mFrameActivity, "Recorder_VideoPath", "");
					String videoCover = (String)PrefsUtil.get(fragment.mFrameActivity, "Recorder_imagePath", "");
					// Copies the just-recorded paths into the HR keys, so initVideo still finds
					// the video through its fallback after LoginTask clears the Recorder keys.
					PrefsUtil.put(fragment.mFrameActivity, "HR_Recorder_VideoPath", videoPath);
					PrefsUtil.put(fragment.mFrameActivity, "HR_Recorder_imagePath", videoCover);
					ToastUtil.show(fragment.mFrameActivity, "视频上传成功！", Toast.LENGTH_SHORT);
					try{
						// notifyAll requires holding the monitor of the object it is called on, so
						// it is wrapped in a block synchronized on the player.
						synchronized (fragment.video) {
							fragment.video.notifyAll();
						}
					}catch (Exception e){
						LogUtils2.logException(e);
					}
					fragment.initVideo();
				}
			}
		}

	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		Intent intent = null;
		switch (v.getId()) {
		case R.id.btn_shoot:
			// The player is reset before leaving for the recorder.
			video.reset();
			intent = new Intent(getActivity(), MyPostRecorderActivity.class);

			intent.putExtra("uploadurl", "/mobile/mod106/video/entpVideoUp.do");

			ParamsMap params = new ParamsMap();
			params.put("entpId", entpId);
			intent.putExtra("uploadparams", params);

			intent.putExtra("post", "true");
			
			//注册回调
			intent.putExtra("callback", new VideoUploadCallback(this));
			startActivity(intent);
			break;
		case R.id.btn_find_talent:
			String target = mFrameActivity.getIntent().getStringExtra("target");//标识
			// With a target, the user role is set to 1 and the caller receives 100. No login is
			// done in that case.
			if (!StringUtils.isEmpty(target)) {
				BaseApplication.getCurrentUser().setUserRole(1);
				mFrameActivity.setResult(100);
				mFrameActivity.finish();
			} else {
				createLoadingDialog = DialogUtils.createLoadingDialog(
						mFrameActivity, "登录中...");
				createLoadingDialog.setCanceledOnTouchOutside(false);
				createLoadingDialog.setCancelable(false);
				createLoadingDialog.show();
				new LoginTask().execute();
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloading on resume shows a video recorded while the recorder activity was in front.
		initVideo();
	}
	
	//登陆
	private class LoginTask extends AsyncTask<Void, Void, Void> {
		private Map<String, Object> loginResult;
		@Override
		protected Void doInBackground(Void... params) {
			LoginModel mUserLoginBpo = new LoginModel(mFrameActivity);
			// Logs in with the username and password stored in preferences. Either one defaults to
			// "" if absent.
			String login_username = (String)PrefsUtil.get(mFrameActivity, "login_username", "");
			String login_password = (String)PrefsUtil.get(mFrameActivity, "login_password", "");
			if (null != mUserLoginBpo) {
				loginResult = mUserLoginBpo.login(
						login_username, login_password);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (null != createLoadingDialog) {
				createLoadingDialog.dismiss();
			}
			// A null or unsuccessful login only dismisses the dialog. No message is shown.
			if (null != loginResult) {
				boolean success = DataUtils.asBoolean(loginResult
						.get("success"));
				if (success) {
					mFrameActivity.setResult(100);
					startActivity(new Intent(mFrameActivity, HomeActivity.class));
					mFrameActivity.finish();
					// Clears the Recorder keys after a successful login. The HR keys keep their
					// copy of the paths.
					PrefsUtil.put(mFrameActivity, "Recorder_VideoPath", "");
					PrefsUtil.put(mFrameActivity, "Recorder_imagePath", "");
				}
			}
		}
	}

	private class HeadBackListener extends DefaultToolbarClickListener {

		@Override
		public void onBackClick(BaseFrameActivity mFrameActivity, View view) {
			mFrameActivity.finish();
		}

	}


}
