package com.valberix.mobile.android.aframe.widget.video;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The video player of a dynamic-circle item: a MyVideoPlayer that is reset before each new video.
 */
public class MyDynamicVideoPlayer extends MyVideoPlayer {

	public MyDynamicVideoPlayer(Context context) {
		super(context);
	}

	public MyDynamicVideoPlayer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Stops any playback and shows the cover again. */
	public void resetPlayer() {
		reset();
	}
}
