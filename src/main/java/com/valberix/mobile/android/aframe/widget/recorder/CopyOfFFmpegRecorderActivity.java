package com.valberix.mobile.android.aframe.widget.recorder;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bellelix.yizitv.R;

/**
 * The landscape recorder: like FFmpegRecorderActivity, with a countdown at the top and bottom, two
 * progress bars that grow with the time recorded (widthView / heightView, sized through
 * widthParams / heightParams against previewWidth) and a hint text.
 */
public abstract class CopyOfFFmpegRecorderActivity extends FFmpegRecorderActivity {
	protected TextView topCountdownText;
	protected TextView bottomCountdownText;
	protected TextView hintText;
	protected View widthView;
	protected View heightView;
	protected ViewGroup.LayoutParams widthParams;
	protected ViewGroup.LayoutParams heightParams;
	protected int previewWidth;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		topCountdownText = (TextView) findViewById(R.id.recorder_top_countdown);
		bottomCountdownText = (TextView) findViewById(R.id.recorder_bottom_countdown);
		hintText = (TextView) findViewById(R.id.recorder_hint_text);
		widthView = findViewById(R.id.recorder_progress_horizontal);
		heightView = findViewById(R.id.recorder_progress_vertical);
		widthParams = widthView.getLayoutParams();
		heightParams = heightView.getLayoutParams();
		previewWidth = getResources().getDisplayMetrics().widthPixels;
		View importVideo = findViewById(R.id.import_video);
		if (importVideo != null) {
			importVideo.setOnClickListener(this);
		}
	}
}
