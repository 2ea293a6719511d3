/*
 * Plays back the just-recorded video on a TextureView and lets the user upload it or go back to a
 * recorder. The video and cover paths come from preferences. The MediaPlayer is created in
 * onCreate but is loaded only once the texture surface becomes available. Upload sends both files
 * through Uploader with a progress dialog; on success it saves the paths under keys built from the
 * upload fileType, raises a user status and may notify a serializable callback taken from the
 * intent. Going back opens one of three recorder screens and clears the saved paths unless the
 * upload succeeded.
 */
package com.valberix.mobile.android.modules.media.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.bellelix.yizitv.R;
import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.activity.BaseActivity;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.DialogHelper;
import com.valberix.mobile.android.aframe.support.FileSizeUtils;
import com.valberix.mobile.android.aframe.support.LogUtils2;
import com.valberix.mobile.android.aframe.support.ParamsMap;
import com.valberix.mobile.android.aframe.support.PrefsUtil;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.ToastUtil;
import com.valberix.mobile.android.aframe.support.Uploader;
import com.valberix.mobile.android.aframe.widget.dialog.UploadProgressDialog;
import com.valberix.mobile.android.common.callback.ActCallbackListener;
import com.valberix.mobile.android.common.callback.TimedResultListener;
import com.valberix.mobile.android.modules.hr.activity.MyPostRecorderActivity;
import com.valberix.mobile.android.modules.talent.activity.MyResumeRecorderActivity;
import com.valberix.mobile.android.v2modules.v2common.utils.AppConstants;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Map;

@SuppressLint("NewApi")
public class FFmpegPreviewActivity extends BaseActivity implements
		MediaPlayer.OnCompletionListener, TextureView.SurfaceTextureListener {

	private TextureView videoView;
	private ImageView playButton;
	/**
	 * Reset and prepared in loadVideo, paused by onStop and the screen-off receiver, and released
	 * in onDestroy.
	 */
	private MediaPlayer mediaPlayer;
	/**
	 * Wraps the TextureView's SurfaceTexture; kept in a field so onDestroy can release it.
	 */
	private Surface surface;
	private BroadcastReceiver mBatInfoReceiver;
	private Button uploadButton;
	private LinearLayout backupLayout;
	public Button getUploadButton() {
		return uploadButton;
	}

	/**
	 * Holds the outcome of the last upload. After a success, the upload button finishes the screen
	 * with result 200 instead of uploading again, and going back keeps the saved paths only when
	 * this is true.
	 */
	private boolean uploadSucceeded;
	/**
	 * Both paths are read from preferences in onCreate and fall back to an empty string when
	 * nothing was saved.
	 */
	private String videoPath;
	private String imagePath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ffmpeg_preview);
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		RelativeLayout preview_video_parent = (RelativeLayout) findViewById(R.id.preview_video_parent);
		RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) preview_video_parent.getLayoutParams();
		// -1 is RelativeLayout.TRUE, which centres the player in its parent.
		linearParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);

		// initViews must run before videoView and the buttons get their listeners below.
		initViews();

		adjustPreviewSize(displaymetrics, linearParams);
		preview_video_parent.setLayoutParams(linearParams);

		videoView.setSurfaceTextureListener(this);
		videoView.setOnClickListener(this);

		videoPath = (String) PrefsUtil.get(this, "Recorder_VideoPath", "");
		imagePath = (String) PrefsUtil.get(this, "Recorder_imagePath", "");
		System.out.println("image====="+imagePath);
		System.out.println("path====="+videoPath);

		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_USER_PRESENT);
		filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);

		// Only screen-off is acted on: playback pauses and the play button reappears so the user
		// can resume. The other filtered actions are received and ignored.
		mBatInfoReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context arg0, Intent intent) {
				String action = intent.getAction();
				if (Intent.ACTION_SCREEN_ON.equals(action)) {

				} else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
					if (mediaPlayer.isPlaying()) {
						mediaPlayer.pause();
					}
					playButton.setVisibility(View.VISIBLE);
				} else if (Intent.ACTION_USER_PRESENT.equals(action)) {
				} else if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent
						.getAction())) {
				}
			}
		};
		registerReceiver(mBatInfoReceiver, filter);

		playButton.setOnClickListener(this);
		backupLayout.setOnClickListener(this);
		uploadButton.setOnClickListener(this);

		mediaPlayer = new MediaPlayer();
		// The completion listener brings the play button back when the clip ends.
		mediaPlayer.setOnCompletionListener(this);
	}

	public void initViews() {
		videoView = (TextureView) findViewById(R.id.preview_video);
		playButton = (ImageView) findViewById(R.id.previre_play);
		uploadButton = (Button) findViewById(R.id.btn_video_upload);
		backupLayout = (LinearLayout) findViewById(R.id.ll_backup);
	}

	public void adjustPreviewSize(DisplayMetrics displaymetrics,
	        android.widget.RelativeLayout.LayoutParams linearParams) {
		linearParams.width = displaymetrics.widthPixels;
		// Sets a 16:9 box at full screen width: 1080 px wide gives 1080*9/16 = 607 px high,
		// because integer division truncates.
		linearParams.height = displaymetrics.widthPixels * 9 / 16;
	}

	@Override
	protected void onStop() {
		// Pauses rather than stops, so a later start() resumes from the same position; onClick
		// also calls this to pause on a tap.
		if (mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
			playButton.setVisibility(View.VISIBLE);
		}
		super.onStop();
	}

	private void loadVideo(Surface surface) {
		try {
			// reset() returns the player to the idle state, so setDataSource is legal even if a
			// video was loaded before. prepare() is synchronous, and seeking to 1 ms then draws
			// the first frame as a still preview. Any failure is only logged, which leaves the
			// player unprepared.
			mediaPlayer.reset();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setDataSource(videoPath);
			mediaPlayer.setSurface(surface);
			mediaPlayer.setLooping(false);
			mediaPlayer.prepare();
			
			mediaPlayer.seekTo(1);
		} catch (Exception e) {
			LogUtils2.logException(e);
		}
	}

	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture,
			int width, int height) {
		// The video is loaded only from here, once the TextureView's surface is first ready.
		surface = new Surface(surfaceTexture);
		loadVideo(surface);
	}

	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture arg0) {
		// Returning true lets TextureView release the SurfaceTexture.
		return true;
	}

	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture arg0, int arg1,
			int arg2) {
	}

	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture arg0) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Tapping the video toggles playback: a playing video is paused and the play button shown,
		// otherwise playback starts and the button hides.
		case R.id.preview_video:
			if (mediaPlayer.isPlaying()) {
				onStop();
				playButton.setVisibility(View.VISIBLE);
			} else {
				mediaPlayer.start();
				playButton.setVisibility(View.GONE);
			}
			break;
		case R.id.previre_play:
			// The play button only starts playback; a tap while the video is already playing just
			// hides the button.
			if (!mediaPlayer.isPlaying()) {
				mediaPlayer.start();
			}
			playButton.setVisibility(View.GONE);
			break;
		case R.id.btn_video_upload:
			// The button is disabled at once so repeated taps cannot start a second upload.
			uploadButton.setEnabled(false);
			if (uploadSucceeded) {
				setResult(200);
				finish();
			} else {
				upload();
			}
			break;
		case R.id.ll_backup:
			backToRecorder();
			break;
		default:
			break;
		}
	}

	private void upload() {
		try {
			// Nothing happens unless the intent carries uploadparams; only its fileType is read,
			// and it keys the paths saved after success.
			ParamsMap uploadparams = (ParamsMap) getIntent().getSerializableExtra("uploadparams");

			if (uploadparams != null) {

				String fileType = DataUtils.toStr(uploadparams.get("fileType"));
				final File videofile = new File(videoPath);
				final File imagefile = new File(imagePath);
				// The limit is 100 * 1024 * 1024 = 104 857 600 bytes; an empty, missing or larger
				// file shows a toast instead of uploading.
				if (videofile.exists() && videofile.length() > 0
						&& videofile.length() <= 100 * 1024 * 1024) {
					System.out.println("视频已找到,开始上传");
					// 上传文件
					RequestParams params = new RequestParams();
					params.put("userChannel", "4");
					params.put("uploadWay", "3");

					params.put("videoFile", videofile);
					// The cover is optional: an empty string is sent when the cover file does not
					// exist.
					if (imagefile.exists()) {
						params.put("videoCover", imagefile);
					} else {
						params.put("videoCover", "");
					}
					
					Uploader.uploadFromIntent(params, this,
							new TimedResultListener() {
								// The dialog is created lazily on the first progress event,
								// because that event carries the total size.
								UploadProgressDialog.UploadDialogBuilder progressDialog = null;
								boolean firstProgress = true;

								@Override
								public void onActResult(boolean isSuccess,
										Object result) {
									if (progressDialog != null) {
										progressDialog.dismiss();
									}
									// Stored first, so a later tap on upload or back sees the
									// outcome, including a failure.
									uploadSucceeded = isSuccess;
									// 上传成功则记录路径
									if (result != null && isSuccess) {

										// 视频标志符
										PrefsUtil.putString(
												FFmpegPreviewActivity.this,
												AppConstants.recordVideoPathPrefix + fileType,
												videoPath
										);
										// 图片标志符
										PrefsUtil.putString(
												FFmpegPreviewActivity.this,
												AppConstants.recordImagePathPrefix + fileType,
												imagePath
										);
										// The upload URL decides which user status is raised to at
										// least 1; any other URL changes neither status.
										String functionUrl=getIntent().getStringExtra("uploadurl");
										if("/mobile/mod106/video/entpVideoUp.do".equals(functionUrl)){
											int authProcessStatus=BaseApplication.getCurrentUser().getAuthProcessStatus();
											if(authProcessStatus<1){
												BaseApplication.getCurrentUser().setAuthProcessStatus(1);
											}
										}else if("/mobile/mod104/video/resumeUp.do".equals(functionUrl)){
											int resumeState=BaseApplication.getCurrentUser().getResumeState();
											if(resumeState<1){
												BaseApplication.getCurrentUser().setResumeState(1);
											}
										}
										// The callback runs only for a Map result when the intent
										// carries a callback. With TalentUserTwoStepFragment set
										// to "true", the screen also finishes with result 200, and
										// the callback still fires afterwards.
										if(result instanceof Map){

											Map result2 = (Map) result;
											ActCallbackListener callback = (ActCallbackListener)getIntent().getSerializableExtra("callback");
											if(callback != null){
												String videoJob = getIntent().getStringExtra("TalentUserTwoStepFragment");
												if("true".equals(videoJob)){
													setResult(200);
													finish();
												}

												// 回调统计上传的返回值
												callback.actCallback(uploadSucceeded, result2);
											}
										}

									}
								}
								@Override
								public void onActResultDelayed(
										boolean isSuccess, Object result,
										long delay) {
									// The first progress event is read as the total length in
									// bytes, which titles and sizes the dialog. Every event,
									// including that first one, then sets the progress to delay.
									if (firstProgress) {
										int lenth = DataUtils.toInt(result);
										String fileLenth = FileSizeUtils
												.formatSize(lenth);
										// 拿到文件大小，弹出上传进度框
										progressDialog = new DialogHelper()
												.showProgress(
														FFmpegPreviewActivity.this,
														"正在上传中", fileLenth,
														lenth);
										firstProgress = false;
									}
									if (progressDialog != null) {
										progressDialog.setProgress(delay);
									}
								}

							});
					System.out.println(params.toString());
				} else {
					ToastUtil.show(BaseApplication.getInstance(),
							"请确认视频文件存在并且大小小于100M", Toast.LENGTH_SHORT);
				}

			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

	}
	

	private void backToRecorder() {
		mediaPlayer.stop();
		Intent intent = getIntent();
		Intent intent2;
		String post =intent.getStringExtra("post");
		String videoType =intent.getStringExtra("videoType");
		// The resume recorder is used when no post extra is given and the post recorder otherwise;
		// a videoType of 2 overrides both choices.
		if(StringUtils.isEmpty(post)){
			intent2 = new Intent(this, MyResumeRecorderActivity.class);
		} else {
			intent2 = new Intent(this, MyPostRecorderActivity.class);
		}
		if("2".equals(videoType)){
			intent2 = new Intent(this, V3VideoIntViewerRecordActivity.class);
		}
	
		// After a successful upload, the user status is raised according to the upload URL, as in
		// the upload result handler.
		if (uploadSucceeded) {
			String functionUrl=getIntent().getStringExtra("uploadurl");
			if("/mobile/mod104/video/postUp.do".equals(functionUrl)){
				int authProcessStatus=BaseApplication.getCurrentUser().getAuthProcessStatus();
				if(authProcessStatus<1){
					BaseApplication.getCurrentUser().setAuthProcessStatus(1);
				}
			}else if("/mobile/mod104/video/resumeUp.do".equals(functionUrl)){
				int resumeState=BaseApplication.getCurrentUser().getResumeState();
				if(resumeState<1){
					BaseApplication.getCurrentUser().setResumeState(1);
				}
			}
		}
		//如果上传成功才保存路径，如果不成功就不保存路径
		if (!uploadSucceeded) {
			PrefsUtil.put(this, "Recorder_VideoPath", "");
			PrefsUtil.put(this, "Recorder_imagePath", "");
		}

		// again_record is put before the original extras are copied, so an incoming again_record
		// extra would overwrite it.
		intent2.putExtra("again_record", "true");
		intent2.putExtras(intent);
		startActivity(intent2);
		finish();
	}

	

	@Override
	public void onBackPressed() {
		// Back works like the back layout: it opens a recorder instead of only closing this
		// screen.
		backToRecorder();

	};

	@Override
	public void onCompletion(MediaPlayer mp) {
		playButton.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onDestroy() {
		// The receiver is unregistered and the player released before super.onDestroy; the surface
		// is released only if the texture ever became available.
		unregisterReceiver(mBatInfoReceiver);
		mediaPlayer.release();
		if (surface != null) {
			surface.release();
		}
		super.onDestroy();
	}
}
