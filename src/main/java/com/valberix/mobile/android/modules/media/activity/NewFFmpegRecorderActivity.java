/*
 * Recorder screen layered on a base recorder activity. It supplies the layout and inflates a
 * bottom bar whose progress view, state image and next button are handed to the base class, and it
 * sends the finished recording to the playback screen. The import button opens a gallery-video
 * preview, asking first while recording. Progress callbacks show a hint about every eight seconds
 * of recorded time, either as styled text or as an image. The texts, the images and the choice
 * between them come from overridable hooks that return null or false here.
 */
package com.valberix.mobile.android.modules.media.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.support.ScreenUtils;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.ToastUtil;
import com.valberix.mobile.android.aframe.widget.recorder.FFmpegRecorderActivity;
import com.valberix.mobile.android.aframe.widget.recorder.ProgressView;

public class NewFFmpegRecorderActivity extends FFmpegRecorderActivity {
	
	private ProgressView progressView;
	private ImageView surfaceStateView;
	private TextView textStateView;
	
	/**
	 * Recorded time in ms after which the next hint is due; because onProgress compares with a
	 * strict >, a callback at exactly 0 shows nothing.
	 */
	private long nextTickTime = 0;
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_recorder2;
	};
	
	@Override
	public void onClick(android.view.View v) {
		int id = v.getId();
		
		switch (id) {
		case R.id.import_video:
			// A running recording needs confirmation before it is discarded; otherwise recording
			// stops and the gallery preview opens directly.
			if(isRecording){
				confirmDiscard();
			}else {
				stopRecording(false);
				openSystemVideoPreview();
			}
			break;
		default:
			super.onClick(v);
			break;
		}
	};
	
private void openSystemVideoPreview() {
		Intent intent = new Intent(this, PreviewSystemVideoActivity.class);
		intent.putExtras(getIntent());
		startActivity(intent);
	}
 // 当屏幕方向改变后会被调用
	 	@Override
	 	public void onConfigurationChanged(Configuration newConfig) {
	 		// Android calls this only for changes the manifest declares as handled, otherwise it
	 		// recreates the activity. Here it only logs and toasts portrait or landscape, makes no
	 		// layout change, and does nothing for any other orientation.
	 		super.onConfigurationChanged(newConfig);
	 		// 检测实际的方向
	 		int orientation = newConfig.orientation;
		 	if(newConfig.ORIENTATION_PORTRAIT == newConfig.orientation){

		 		int orientation_pro = getResources().getConfiguration().ORIENTATION_PORTRAIT;
	 			System.out.println("现在是竖屏");
			 
		 	}else if(newConfig.ORIENTATION_LANDSCAPE == newConfig.orientation){

		 		int orientaion_lan = getResources().getConfiguration().ORIENTATION_LANDSCAPE;
		 			System.out.println("现在是横屏");
		 	}
	 	 
		 	if (newConfig.orientation == newConfig.ORIENTATION_PORTRAIT) {
		 	//竖屏
		 		 ToastUtil.show(NewFFmpegRecorderActivity.this, "现在是竖屏", Toast.LENGTH_SHORT);
		 		System.out.println("现在是竖屏");
		 	}
		 	if (newConfig.orientation == newConfig.ORIENTATION_LANDSCAPE) {
		 		//横屏
		 		System.out.println("现在是横屏");
		 		 ToastUtil.show(NewFFmpegRecorderActivity.this, "现在是横屏", Toast.LENGTH_SHORT);
		 	}
	 	}

	
	private void confirmDiscard() {
		// Only a dialog message with what == 1 stops recording and opens the gallery preview.
		ScreenUtils.showPromptDialog(NewFFmpegRecorderActivity.this, "温馨提示", "确认要放弃当前录制视频吗？",
				2, new Handler(){
					@Override
					public void dispatchMessage(Message msg) {
						if(msg.what == 1){
							stopRecording(false);
							openSystemVideoPreview();
						}
					}
					
				});
	}
	
	
	@Override
	protected Intent createPreviewIntent() {
		Intent intent = new Intent(this, FFmpegPreviewActivity.class);
		return intent;
	}

	@Override
	protected View createBottomView() {
		// Inflating with a null parent means the layout_ attributes of the bar's root are not
		// applied here.
		View view = LayoutInflater.from(this).inflate(
				R.layout.activity_recorder_bottom, null);
		bindBottomViews(view);
		return view;
	}
	
	private void bindBottomViews(View view) {
		
		Button mRecorderVideo = (Button) view.findViewById(R.id.recorder_video);
		// The record button uses a touch listener rather than a click listener, so both press and
		// release reach this activity.
		mRecorderVideo.setOnTouchListener(this);
		
		Button mImportVideo = (Button) view.findViewById(R.id.import_video);
		mImportVideo.setOnClickListener(this);
		
		progressView = (ProgressView)view.findViewById(R.id.recorder_progress);
		
		// The progress view, state image and next button are registered with the base class; the
		// text view is kept here only for hints.
		super.setProgressView(progressView);
		
		surfaceStateView = (ImageView) view.findViewById(R.id.recorder_surface_state);
		super.setSurfaceStateView(surfaceStateView);
		
		textStateView = (TextView) view.findViewById(R.id.recorder_text_state);
		
		Button nextBtn = (Button) view.findViewById(R.id.recorder_next);
		nextBtn.setOnClickListener(this);
		super.setNextButton(nextBtn);
	}
	
	@Override
	public void onProgress(long totalTime) {
		
		// Example: callbacks at 0, 5 000 and 8 500 ms. 0 is not above 0; 5 000 shows a hint and
		// moves the tick to 8 000; 8 500 shows the next hint and moves it to 16 000.
		if(totalTime > nextTickTime){
			nextTickTime+=8*1000;
			if(shouldShowImages()){
				showHintImage(totalTime);
			}else{
				showHintText(totalTime);
			}
		}
		
    }
	
	/**
	 * 是否弹出教学图片
	 */
	protected boolean shouldShowImages() {
		return false;
	}
	
	/**
	 * 设置显示特殊效果的文字
	 */
	protected void showStyledText(SpannableString msp) {
		// The null check covers calls made before createBottomView has bound the view.
		if(textStateView != null){
			textStateView.setText(msp);
		}
	}
	
	protected void showImage(int res) {
		if(surfaceStateView != null){
			surfaceStateView.setImageResource(res);
		}
	}

	/**
	 * Slot i covers recorded time up to (i+1)*8 000 ms, so at 9 000 ms texts[1] is used. Past the
	 * last slot, or for a blank entry, nothing is shown.
	 */
	protected void showHintText(long totalTime){
		String[] texts = getHintTexts();
		if(texts != null){
			String text = "";
			for (int i = 0; i < texts.length; i++) {
				if(totalTime <= (i+1)*8*1000){
					text = texts[i];
					break;
				}
			}
			if(!StringUtils.isEmpty(text.trim())){
				// 方括号内的文字去掉括号后高亮显示
				int st = text.indexOf("[");
				int et = text.indexOf("]");
				text = text.replaceAll("\\[", "").replaceAll("\\]", "");
				SpannableString msp = new SpannableString(text);
				if(st != -1 && et > st){
					// The highlight uses a fixed colour and 24-unit text; true makes that size
					// density-independent.
					msp.setSpan(new ForegroundColorSpan( Color.parseColor("#EFBF3E")),st,et-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					msp.setSpan(new AbsoluteSizeSpan(24, true),st, et-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				showStyledText(msp);
			}
		}
	}
	
	/**
	 * Uses the same 8-second slots as the texts; resId stays 0 when no slot matches, and then no
	 * image is shown.
	 */
	protected void showHintImage(long totalTime){
		int[] images = getHintImages();
		if(images != null){
			int resId = 0;
			for (int i = 0; i < images.length; i++) {
				if(totalTime <= (i+1)*8*1000){
					resId = images[i];
					break;
				}
			}
			if(resId != 0){
				showImage(resId);
			}
		}
	}
	
	/**
	 * 实现该方法指定弹出的教学文字
	 */
	protected String[] getHintTexts() {
		return null;
	}
	
	/**
	 * 实现该方法弹出教学图片
	 */
	protected int[] getHintImages() {
		return null;
	}
	
}
