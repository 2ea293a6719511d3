/*
 * Full-screen landscape recorder driven by pressing and holding a shoot button. Pressing starts
 * MovieRecorderView.record. Releasing either posts message 1 to finishHandler, if the time count
 * is above 1, or deletes the file, stops recording and shows a toast. The recorder's finish
 * callback posts the same message. handleMessage calls returnRecordedVideo, which stops recording
 * and returns the file path with result code 106 while resumed is true.
 */
package com.valberix.mobile.android.v2modules.v2common.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.support.ScreenUtils;
import com.valberix.mobile.android.aframe.widget.recorderview.MovieRecorderView;
import com.valberix.mobile.android.v2modules.v2common.utils.AppConstants;

public class SimpleShootVideoActivity extends Activity{
	
	private MovieRecorderView recorderView;
	
	private boolean resumed = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Window features must be requested before setContentView, so this step comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		
		setContentView(getLayoutId());
		
		recorderView = (MovieRecorderView) findViewById(R.id.movieRecorderView);
		
		ViewGroup.LayoutParams params = recorderView.getLayoutParams();
		int height = params.height;
		// A negative height is a layout constant such as MATCH_PARENT or WRAP_CONTENT, so the
		// screen height is used instead.
		if (height < 0) {
			height = ScreenUtils.getScreenHeight(this);
			params.height = height;
		}
		// Width is 9/16 of the height in integer arithmetic; a height of 1080 gives 9720/16 = 607.
		params.width = (height * 9 / 16);
		recorderView.setLayoutParams(params);
		
		final View shoot_button = findViewById(R.id.shoot_button);
	     shoot_button.setOnTouchListener(new View.OnTouchListener() {
             @Override
             public boolean onTouch(View v, MotionEvent event) {
                 if (event.getAction() == MotionEvent.ACTION_DOWN) {//按下开始录制
                     recorderView.record(new MovieRecorderView.OnRecordFinishListener() {

                         @Override
                         public void onRecordFinish() {
                             // Posting through the handler runs returnRecordedVideo on the thread
                             // that created finishHandler rather than in the callback.
                             finishHandler.sendEmptyMessage(1);
                         }
                     });
                 } else if (event.getAction() == MotionEvent.ACTION_UP) {//松开结束录制
                     // A time count of 0 or 1 counts as too short, and the partial file is removed
                     // before recording stops.
                     if (recorderView.getTimeCount() > 1){
                         finishHandler.sendEmptyMessage(1);
                     }
                     else {
                         if (recorderView.getmVecordFile() != null)
                             recorderView.getmVecordFile().delete();
                         recorderView.stop();
                         Toast.makeText(SimpleShootVideoActivity.this,
                                 "视频录制时间太短", Toast.LENGTH_SHORT).show();
                     }
                 }
                 // Returning true consumes the whole gesture, so the up event also reaches this
                 // listener.
                 return true;
             }
         });
	}

	private int getLayoutId() {
		return R.layout.v2_common_simple_shoot_video;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		resumed = true;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// Cleared before stopping, so a finish message still queued afterwards does nothing in
		// returnRecordedVideo.
		resumed = false;
		recorderView.stop();
	}
	
	private void returnRecordedVideo() {
        if (resumed) {
            recorderView.stop();
            Intent intent = new Intent();
            // The recorded file's path is returned under the AppConstants.simpleVideoPath key.
            intent.putExtra(AppConstants.simpleVideoPath, recorderView.getmVecordFile().toString());
            System.out.println(recorderView.getmVecordFile().toString());
            setResult(106, intent);
            finish();
        }
    }
	
	private Handler finishHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            returnRecordedVideo();
        }
    };
}
