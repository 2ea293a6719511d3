/*
 * Landscape, full-screen variant of the recorder screen, built on a base recorder activity. It
 * supplies the layout and the preview target and sends the import button to a gallery-video
 * preview screen. On each progress callback it updates two countdown labels and two progress bars
 * over a 30-second window. Hints are throttled by recorded time, and subclasses supply the texts
 * or images through hook methods, which return null or false here, so nothing is shown by default.
 */
package com.valberix.mobile.android.modules.media.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.support.ScreenUtils;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.widget.recorder.CopyOfFFmpegRecorderActivity;

import m.framework.utils.Utils;

public class CopyOfNewFFmpegRecorderActivity extends CopyOfFFmpegRecorderActivity {

	/**
	 * Recorded time in ms at which the next hint is due. It starts at 0, so the first progress
	 * callback shows a hint, and then advances by 10 000 for each hint.
	 */
	private long nextTickTime = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
    	// 去除title bar
			requestWindowFeature(Window.FEATURE_NO_TITLE);
    	// 全屏显示
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  WindowManager.LayoutParams.FLAG_FULLSCREEN);
			
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_recorder_landscape;
	};

	
	@Override
	public void onClick(android.view.View v) {
		int id = v.getId();
		
		switch (id) {
		case R.id.import_video:
			// While recording, the user must confirm the discard before leaving; otherwise
			// recording stops and the gallery preview opens at once.
			if(isRecording){
				showDiscardDialog();
			}else {
				stopRecording(false);
				startSystemVideoPreview();
			}
			break;
		default:
			super.onClick(v);
			break;
		}
	};
	
	/**
	 * Copies every extra of the intent this recorder was started with, so the preview screen
	 * receives the same parameters.
	 */
	private void startSystemVideoPreview() {
		Intent intent = new Intent(this, PreviewSystemVideoActivity.class);
		intent.putExtras(getIntent());
		startActivity(intent);
	}
	
	private void showDiscardDialog() {
		
		// The handler receives the dialog's answer; only a message with what == 1 stops recording
		// and opens the preview, and any other answer leaves the recording running.
		ScreenUtils.showPromptDialog(CopyOfNewFFmpegRecorderActivity.this, "温馨提示", "确认要放弃当前录制视频吗？",
				2, new Handler(){
					@Override
					public void dispatchMessage(Message msg) {
						if(msg.what == 1){
							stopRecording(false);
							startSystemVideoPreview();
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
	public void onProgress(long totalTime) {
		
		// Example: callbacks at 0, 4 000 and 10 500 ms show hints at 0 and 10 500 only, which
		// leaves nextTickTime at 20 000. The tick moves by a fixed step, not to totalTime, so
		// after a large jump hints fire on several callbacks in a row until it catches up.
		if(totalTime >= nextTickTime){
			nextTickTime+=10*1000;
			if(shouldShowImages()){
				showHintImage(totalTime);
			}else{
				showHintText(totalTime);
			}
		}
		
		// Integer division keeps the labels whole: at 12 000 ms both read 18 and the scale is 0.4,
		// so the vertical bar is 40% of the screen height and the horizontal bar 40% of
		// previewWidth. From 31 000 ms the difference turns negative and nothing is updated.
		if (30-totalTime/1000>= 0) {
			topCountdownText.setText(30-totalTime/1000+"秒");
			bottomCountdownText.setText(30-totalTime/1000+"秒");
			double scale = ((double)totalTime/1000d/30d);
			
			heightParams.height = (int) (Utils.getScreenHeight(this) * scale);
			widthParams.width  = (int) (previewWidth * scale) ;
			System.out.println(totalTime/1000d/30d+"++view_progress_vertical_params.height+++"+heightParams.height);
			
			// Layout params are applied only while the width stays below previewWidth, so the bars
			// stop growing once the scale reaches 1 at 30 s.
			if(!(widthParams.width >= previewWidth)){
				widthView.setLayoutParams(widthParams);
				heightView.setLayoutParams(heightParams);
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
	 * Picks the first text whose 10-second slot covers totalTime: slot i runs up to (i+1)*10 000
	 * ms, so at 15 000 ms texts[1] is chosen. Past the last slot, or for a blank entry, the hint
	 * view keeps what it already showed.
	 */
	protected void showHintText(long totalTime){
		String[] texts = getHintTexts();
		if(texts != null){
			String text = "";
			for (int i = 0; i < texts.length; i++) {
				if(totalTime <= (i+1)*10*1000){
					text = texts[i];
					break;
				}
			}
			if(!StringUtils.isEmpty(text.trim())){
				hintText.setText(text);
				hintText.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * Image slots here are 8 seconds wide, unlike the 10-second text slots.
	 */
	protected void showHintImage(long totalTime){
		int[] images = getHintImages();
		if(images != null){
			int resId = 0;
			for (int i = 0; i < images.length; i++) {
				if(totalTime <= (i+1)*8*1000){
					resId = images[i];
					return;
				}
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
