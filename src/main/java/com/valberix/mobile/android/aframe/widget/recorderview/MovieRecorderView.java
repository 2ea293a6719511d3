/*
 * A SurfaceView that opens the camera with a preview rotated 90 degrees when its surface is
 * created and releases the camera when the surface is destroyed. record() sets up a MediaRecorder
 * writing to a new mp4 and starts a one-second tick. After MAX_SECONDS ticks the tick stops the
 * recording and calls the listener. stop() releases the recorder and locks the camera again, while
 * the file reference stays readable through getmVecordFile.
 */
package com.valberix.mobile.android.aframe.widget.recorderview;

import android.content.Context;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.valberix.mobile.android.aframe.support.LogUtils2;

import java.io.File;

/**
 * Camera preview that records a short video (at most MAX_SECONDS) into a file in the app's cache;
 * the listener hears when the maximum is reached.
 */
public class MovieRecorderView extends SurfaceView implements SurfaceHolder.Callback {
	/**
	 * The recording length in whole seconds, counted by the tick.
	 */
	private static final int MAX_SECONDS = 10;

	public interface OnRecordFinishListener {
		void onRecordFinish();
	}

	private final Handler handler = new Handler(Looper.getMainLooper());
	private Camera camera;
	private MediaRecorder mediaRecorder;
	private File mVecordFile;
	/**
	 * Ticks counted since the last record call, one per second.
	 */
	private int timeCount;
	private OnRecordFinishListener listener;

	/**
	 * Posted one second after start. For example, the tenth run brings timeCount to 10, stops the
	 * recording and notifies the listener instead of posting again.
	 */
	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			timeCount++;
			if (timeCount >= MAX_SECONDS) {
				stop();
				if (listener != null) {
					listener.onRecordFinish();
				}
			} else {
				handler.postDelayed(this, 1000);
			}
		}
	};

	public MovieRecorderView(Context context) {
		this(context, null);
	}

	public MovieRecorderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getHolder().addCallback(this);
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
		stop();
		releaseCamera();
	}

	private void openCamera() {
		try {
			if (camera == null) {
				camera = Camera.open();
			}
			if (camera != null) {
				// Turns the preview 90 degrees; setOrientationHint(90) below marks the recorded
				// file the same way.
				camera.setDisplayOrientation(90);
				camera.setPreviewDisplay(getHolder());
				camera.startPreview();
			}
		} catch (Exception e) {
			LogUtils2.logException(e);
		}
	}

	private void releaseCamera() {
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	/** Starts recording into a new file; listener hears when the maximum time is reached. */
	public void record(OnRecordFinishListener listener) {
		this.listener = listener;
		// Resets the count so each recording reports its own seconds.
		timeCount = 0;
		try {
			openCamera();
			// Uses the external cache when one is available and falls back to the internal cache.
			mVecordFile = new File(getContext().getExternalCacheDir() != null ? getContext().getExternalCacheDir()
					: getContext().getCacheDir(), "recording_" + System.currentTimeMillis() + ".mp4");
			mediaRecorder = new MediaRecorder();
			if (camera != null) {
				// The camera must be unlocked for MediaRecorder; stop() locks it again.
				camera.unlock();
				mediaRecorder.setCamera(camera);
			}
			mediaRecorder.setPreviewDisplay(getHolder().getSurface());
			mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
			mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
			mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
			mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
			mediaRecorder.setOrientationHint(90);
			mediaRecorder.setOutputFile(mVecordFile.getAbsolutePath());
			mediaRecorder.prepare();
			mediaRecorder.start();
			// The first tick comes one second after start.
			handler.postDelayed(tick, 1000);
		} catch (Exception e) {
			LogUtils2.logException(e);
			// A failed setup is cleaned up through stop(), which releases the recorder and locks
			// the camera again.
			stop();
		}
	}

	/** Stops recording (the file is kept). */
	public void stop() {
		handler.removeCallbacks(tick);
		if (mediaRecorder != null) {
			try {
				mediaRecorder.stop();
			} catch (Exception e) {
				LogUtils2.logException(e);
			}
			mediaRecorder.release();
			mediaRecorder = null;
			if (camera != null) {
				// Locks the camera again after the recorder lets go of it, so this view can keep
				// using the camera.
				camera.lock();
			}
		}
	}

	/** Seconds recorded so far. */
	public int getTimeCount() {
		return timeCount;
	}

	public File getmVecordFile() {
		return mVecordFile;
	}
}
