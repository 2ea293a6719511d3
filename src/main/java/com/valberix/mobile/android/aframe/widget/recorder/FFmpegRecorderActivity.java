/*
 * Runs a hold-to-record video screen on top of one MediaRecorder that is created on the first
 * press and paused and resumed afterwards. isRecording, segmentStart and totalTime are shared by
 * startRecording, pauseRecording and the tick runnable. The tick adds wall-clock time to
 * totalTime, reports it through onProgress and the ProgressView, and ends the recording at
 * MAX_RECORD_TIME. stopRecording(true) saves the video and cover paths to prefs, opens the
 * subclass's preview intent with this screen's extras and finishes. The camera opens when the
 * surface is created and is released when the surface is destroyed.
 */
package com.valberix.mobile.android.aframe.widget.recorder;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.support.BitmapUtils;
import com.valberix.mobile.android.aframe.support.LogUtils2;
import com.valberix.mobile.android.aframe.support.PrefsUtil;

import java.io.File;

/**
 * Hold-to-record video screen: the camera preview fills R.id.recorder_surface_parent, the
 * subclass's bottom view goes into R.id.recorder_bottom_parent. Holding the record button records
 * (releasing pauses), up to MAX_RECORD_TIME; "next" (or the limit) stops, stores the video and a
 * cover under the prefs Recorder_VideoPath / Recorder_imagePath, and opens createPreviewIntent()
 * with this screen's extras.
 */
public abstract class FFmpegRecorderActivity extends Activity implements View.OnClickListener,
		View.OnTouchListener, SurfaceHolder.Callback {
	/**
	 * The limit in milliseconds: startRecording refuses to start once totalTime reaches it, and
	 * the tick stops the recording there.
	 */
	protected static final long MAX_RECORD_TIME = 30 * 1000;
	/**
	 * Milliseconds between tick runs while recording.
	 */
	private static final long TICK = 100;

	protected boolean isRecording;
	/**
	 * Recorded milliseconds summed over all segments; nothing shown ever resets it, so a paused
	 * recording continues from this value.
	 */
	protected long totalTime;
	private Camera camera;
	private MediaRecorder mediaRecorder;
	private SurfaceView surfaceView;
	private File videoFile;
	/**
	 * Wall-clock time at which the current segment started or was last counted; the tick and
	 * pauseRecording add now minus this value to totalTime.
	 */
	private long segmentStart;
	private ProgressView progressView;
	private ImageView surfaceStateView;
	private Button nextButton;
	private final Handler handler = new Handler();

	/**
	 * Runs once right after startRecording and then every TICK while isRecording is true. It stops
	 * rescheduling itself when a pause clears the flag or the limit is reached.
	 */
	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			if (isRecording) {
				long now = System.currentTimeMillis();
				totalTime += now - segmentStart;
				// Moving the mark to now means the span just added is never counted again by the
				// next tick or by pauseRecording.
				segmentStart = now;
				onProgress(totalTime);
				if (progressView != null) {
					progressView.setProgress(totalTime, MAX_RECORD_TIME);
				}
				// For example, 29,950 ms plus a 100 ms run gives 30,050, which passes the limit
				// and stops with the preview. The return skips the repost.
				if (totalTime >= MAX_RECORD_TIME) {
					stopRecording(true);
					return;
				}
				handler.postDelayed(this, TICK);
			}
		}
	};

	protected abstract int getLayoutId();

	protected abstract Intent createPreviewIntent();

	/** The view shown under the preview; null for none. */
	protected View createBottomView() {
		return null;
	}

	/** Called about every 100 ms while recording, with the total time recorded. */
	public void onProgress(long totalTime) {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutId());
		ViewGroup surfaceParent = (ViewGroup) findViewById(R.id.recorder_surface_parent);
		surfaceView = new SurfaceView(this);
		surfaceView.getHolder().addCallback(this);
		if (surfaceParent != null) {
			surfaceParent.addView(surfaceView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
		}
		ViewGroup bottomParent = (ViewGroup) findViewById(R.id.recorder_bottom_parent);
		View bottom = createBottomView();
		if (bottom != null && bottomParent != null) {
			bottomParent.addView(bottom);
		}
		View record = findViewById(R.id.recorder_video);
		if (record != null) {
			record.setOnTouchListener(this);
		}
		View next = findViewById(R.id.recorder_next);
		if (next != null) {
			next.setOnClickListener(this);
		}
	}

	public void setProgressView(ProgressView progressView) {
		this.progressView = progressView;
	}

	public void setSurfaceStateView(ImageView surfaceStateView) {
		this.surfaceStateView = surfaceStateView;
	}

	public void setNextButton(Button nextButton) {
		this.nextButton = nextButton;
		// Next is enabled only when something has already been recorded, so a button set after a
		// pause starts in the right state.
		nextButton.setEnabled(totalTime > 0);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.recorder_next) {
			stopRecording(true);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Press starts or resumes and release or cancel pauses; returning true consumes the down
		// event so the view goes on to receive the up.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			startRecording();
		} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			pauseRecording();
		}
		return true;
	}

	private void startRecording() {
		// A second press while already recording, or a press after the limit, is ignored.
		if (isRecording || totalTime >= MAX_RECORD_TIME) {
			return;
		}
		try {
			// Only the first press builds and starts the recorder; later presses resume the paused
			// one.
			if (mediaRecorder == null) {
				openCamera();
				videoFile = new File(getCacheDir(), "record_" + System.currentTimeMillis() + ".mp4");
				mediaRecorder = new MediaRecorder();
				if (camera != null) {
					// The camera must be unlocked before MediaRecorder can use it.
					camera.unlock();
					mediaRecorder.setCamera(camera);
				}
				// MediaRecorder needs this order: sources before the output format, the format
				// before the encoders, and prepare before start.
				mediaRecorder.setPreviewDisplay(surfaceView.getHolder().getSurface());
				mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
				mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
				mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
				mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
				mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
				mediaRecorder.setOutputFile(videoFile.getAbsolutePath());
				mediaRecorder.prepare();
				mediaRecorder.start();
			} else {
				mediaRecorder.resume();
			}
		} catch (Exception e) {
			LogUtils2.logException(e);
			return;
		}
		isRecording = true;
		segmentStart = System.currentTimeMillis();
		if (surfaceStateView != null) {
			surfaceStateView.setVisibility(View.GONE);
		}
		// The first tick runs right away and adds almost nothing; later runs come every TICK.
		handler.post(tick);
	}

	private void pauseRecording() {
		if (!isRecording) {
			return;
		}
		// The last partial segment is added before the flag is cleared; the tick cannot do it once
		// it is removed.
		totalTime += System.currentTimeMillis() - segmentStart;
		isRecording = false;
		handler.removeCallbacks(tick);
		try {
			mediaRecorder.pause();
		} catch (Exception e) {
			LogUtils2.logException(e);
		}
		if (surfaceStateView != null) {
			surfaceStateView.setVisibility(View.VISIBLE);
		}
		if (nextButton != null) {
			nextButton.setEnabled(totalTime > 0);
		}
	}

	/** Ends the recording; with openPreview, stores it and opens the preview screen. */
	public void stopRecording(boolean openPreview) {
		// This can be called while recording, while paused, or before anything was recorded; each
		// path removes the tick.
		isRecording = false;
		handler.removeCallbacks(tick);
		if (mediaRecorder != null) {
			try {
				mediaRecorder.stop();
			} catch (Exception e) {
				LogUtils2.logException(e);
				// When stop throws, the file is dropped, so no prefs are written and no preview
				// opens.
				openPreview = false;
				videoFile = null;

			}
			// The recorder is released and nulled whether or not stop succeeded; the next press
			// then builds a new one.
			mediaRecorder.release();
			mediaRecorder = null;
		}
		// videoFile is null if recording never started or stop failed.
		if (openPreview && videoFile != null) {
			PrefsUtil.put(this, "Recorder_VideoPath", videoFile.getAbsolutePath());
			PrefsUtil.put(this, "Recorder_imagePath", saveCover(videoFile));
			Intent intent = createPreviewIntent();
			// The extras this screen received are passed on to the preview screen.
			if (getIntent().getExtras() != null) {
				intent.putExtras(getIntent().getExtras());
			}
			startActivity(intent);
			finish();
		}
	}

	/** The video's first frame saved beside it; "" when none can be read. */
	private String saveCover(File video) {
		try {
			// The retriever is released in the finally block even if reading fails; the outer
			// catch then turns the failure into "".
			MediaMetadataRetriever retriever = new MediaMetadataRetriever();
			Bitmap frame;
			try {
				retriever.setDataSource(video.getAbsolutePath());
				frame = retriever.getFrameAtTime(0);
			} finally {
				retriever.release();
			}
			// The cover is saved in the video's own directory, under a name built from the video's
			// name.
			File cover = BitmapUtils.saveBitmap(frame, video.getParent(), video.getName() + "_cover");
			return cover != null ? cover.getAbsolutePath() : "";
		} catch (Exception e) {
			LogUtils2.logException(e);
			return "";
		}
	}

	private void openCamera() {
		try {
			// The camera is reused if already open, because both surfaceCreated and the first
			// press call this method.
			if (camera == null) {
				camera = Camera.open();
			}
			if (camera != null) {
				camera.setPreviewDisplay(surfaceView.getHolder());
				camera.startPreview();
			}
		} catch (Exception e) {
			LogUtils2.logException(e);
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		openCamera();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// The recorder is stopped without a preview before the camera it uses is released.
		stopRecording(false);
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}
}
