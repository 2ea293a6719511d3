/*
 * Shows a company's introduction video and lets the HR user record a new one. Intent extras supply
 * the company id and any existing video path, cover and update time, and these are also stored on
 * the host activity. After VideoInfoForm binds, the player shows a stub when it has no path, then
 * either loads by video id or shows a placeholder image. The toolbar option opens the recorder
 * with a ShootCallback. ShootCallback registers this fragment in CallerRegistry under its own
 * class name, so the callback can later find the fragment, set the new video id and reset the
 * player; onDestroy removes that registration.
 */
package com.valberix.mobile.android.modules.hpost.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.aframe.model.adapter.FragmentDataAdapter;
import com.valberix.mobile.android.aframe.support.ParamsMap;
import com.valberix.mobile.android.aframe.support.PrefsUtil;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.widget.video.MyVideoPlayer;
import com.valberix.mobile.android.common.callback.ActCallbackListener;
import com.valberix.mobile.android.common.callback.DefaultToolbarClickListener;
import com.valberix.mobile.android.common.launch.CallerRegistry;
import com.valberix.mobile.android.common.adapter.VideoPlayerAdapter;
import com.valberix.mobile.android.common.widget.dialog.DialogUtils;
import com.valberix.mobile.android.modules.hpost.forms.VideoInfoForm;
import com.valberix.mobile.android.modules.hr.activity.MyPostRecorderActivity;

import java.util.Map;

public class HrEntpUpVideoFragment extends BaseFrameFragment {
	private LinearLayout ll_time_message;
	private TextView tv_time_text;
	private MyVideoPlayer ply_entp_video;
	/**
	 * 视频文件路径
	 */
	private String videoPath;
	/**
	 * 封面图片路径
	 */
	private String videoCover;
	private String entpId;
	private Dialog dialog;
	private String videoId;
	private String videoUpdateTime;

	private VideoInfoForm mHrEntpUpVideoAdapter;

	@Override
	protected int getLayout() {
		return R.layout.hr_entp_video;
	}

	@Override
	protected void initWidget(View view) {
		dialog = DialogUtils.createDialog(mFrameActivity, "加载中...");
		// Outside taps cannot dismiss this dialog. It is closed at the end of
		// onAfterBindPlaneDate.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		tv_time_text = (TextView) view.findViewById(R.id.tv_time_text);
		ply_entp_video = (MyVideoPlayer) view.findViewById(R.id.ply_entp_video);
		ll_time_message = (LinearLayout) view.findViewById(R.id.ll_time_message);
		initHead(view);
		initIntentData();
	}

	private void initIntentData() {
		entpId = mFrameActivity.getIntent().getStringExtra("entpId");
		videoPath = mFrameActivity.getIntent().getStringExtra("videoPath");
		videoCover = mFrameActivity.getIntent().getStringExtra("videoCover");
		videoId = mFrameActivity.getIntent().getStringExtra("videoId");
		videoUpdateTime = mFrameActivity.getIntent().getStringExtra("videoUpdateTime");
		// Path and cover are stored only when a path arrived, but the update time is stored every
		// time, even when null.
		if (!StringUtils.isEmpty(videoPath)) {
			mFrameActivity.storeParam("videoPath", videoPath);
			mFrameActivity.storeParam("videoCover", videoCover);
		}
		mFrameActivity.storeParam("videoUpdateTime", videoUpdateTime);
	}

	private void initHead(View view) {
		Drawable drawable = getResources().getDrawable(R.drawable.show_video);
		// Puts the video icon on the toolbar's right button. Its click reaches
		// ShootHeadListener.onOption5Click.
		mFrameActivity.getHeadFragment().setIcon(R.id.right_icon_btn, drawable);
		mFrameActivity.getHeadFragment().setOnActHeadOperateListener(new ShootHeadListener());
	}

	@Override
	protected FragmentDataAdapter getPlaneDataAdapter() {
		if (mHrEntpUpVideoAdapter == null) {
			mHrEntpUpVideoAdapter = new VideoInfoForm(this);
		}
		return mHrEntpUpVideoAdapter;
	}

	@Override
	protected void onAfterBindPlaneDate() {
		// If the player already has a path it is left as is. Otherwise the stub is shown and
		// either filled with the placeholder (no id) or loaded by the id.
		ply_entp_video.setmVideoAdapter(new VideoPlayerAdapter(this));
		String videoId = getVideoId();
		if (!ply_entp_video.hasVideoPath()) {
			ply_entp_video.showStubLayout();
			if (StringUtils.isEmpty(videoId)) {
				ply_entp_video.setStubImage(R.drawable.iv_hr_up_entp_video);
			} else if (!StringUtils.isEmpty(videoId)) {
				ply_entp_video.loadVideo(videoId);
			}
		}
		dialog.dismiss();
	}
	
	/**
	 * Fills videoId from the first bound record only when the intent gave none. The value is
	 * cached in the field, so later calls skip the lookup.
	 */
	private String getVideoId() {
		if (StringUtils.isEmpty(videoId)) {
			Object data = mHrEntpUpVideoAdapter.getItem(0);
			if (data instanceof Map) {
				videoId = (String) ((Map)data).get("videoId");
				setVideoId(videoId);
			}
		}
		return videoId;
	}
	
	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}

	@Override
	public void onDestroy() {
		// Drops the registration ShootCallback made, using the same key getCallcode builds from
		// the class name.
		CallerRegistry.getInstance().unregister(ShootCallback.class.getName());
		super.onDestroy();
	}
	
	private class ShootHeadListener extends DefaultToolbarClickListener {
		@Override
		public void onOption5Click(View v) {
			actShootVideo();
		}

		/**
		 * Back closes the screen with result 100 for the calling activity.
		 */
		@Override
		public void onBackClick(BaseFrameActivity mFrameActivity, View view) {
			mFrameActivity.setResult(100);
			mFrameActivity.finish();
		}
	}

	/**
	 * 新拍摄
	 */
	public void actShootVideo() {
		// The recorder receives the upload path, the company id as an upload parameter and the
		// callback, under request code 106.
		Intent intent = new Intent(getActivity(), MyPostRecorderActivity.class);
		intent.putExtra("uploadurl", "/mobile/mod106/video/entpVideoUp.do");
		ParamsMap params = new ParamsMap();
		params.put("entpId", entpId);
		intent.putExtra("post", "true");
		intent.putExtra("uploadparams", params); 
		intent.putExtra("callback", new ShootCallback(this));
		startActivityForResult(intent, 106);
	}
	/**
	 * Holds no fragment reference itself. The fragment is kept in CallerRegistry under this
	 * class's name, a key shared by every instance.
	 */
	private static class ShootCallback implements ActCallbackListener {
		public ShootCallback(HrEntpUpVideoFragment fragment) {
			String callcode = getCallcode();
			CallerRegistry.getInstance().register(callcode, fragment);
		}

		private String getCallcode() {
			return this.getClass().getName();
		}

		@Override
		public void actCallback(boolean isSuccess, Object data) {
			// unregister returns the registered object, cast to the fragment. It may be null,
			// which is checked below.
			HrEntpUpVideoFragment fragment = (HrEntpUpVideoFragment) CallerRegistry.getInstance().unregister(getCallcode());
			if (isSuccess && data instanceof Map) {
				String imagePath = (String) ((Map) data).get("imagePath");
				String videoId = (String) ((Map) data).get("videoId");
				String entpId = (String) ((Map) data).get("entpId");
				String videoUpdateTime = (String) ((Map) data).get("videoUpdateTime");
				if (fragment != null) {
					fragment.setVideoId(videoId);
					MyVideoPlayer mplayer = fragment.ply_entp_video;
					// When the new video id is non-empty, the player is reset to its stub. The
					// recorder's saved paths are copied from the Recorder_ preference keys to the
					// HR_Recorder_ keys, and the time label changes only when an update time came
					// back.
					if (!TextUtils.isEmpty(videoId) && mplayer != null) {
						mplayer.reset();
						mplayer.showStubLayout();
						String videoPath = (String) PrefsUtil.get(fragment.mFrameActivity, "Recorder_VideoPath", "");
						String videoCover = (String) PrefsUtil.get(fragment.mFrameActivity, "Recorder_imagePath", "");
						PrefsUtil.put(fragment.mFrameActivity, "HR_Recorder_VideoPath", videoPath);
						PrefsUtil.put(fragment.mFrameActivity, "HR_Recorder_imagePath", videoCover);
						System.out.println(videoPath + "==========" + videoCover);
						if (!StringUtils.isEmpty(videoUpdateTime)) {
							fragment.tv_time_text.setText(videoUpdateTime);
						}
					}
				}
			}
		}
	}
}
