/*
 * Tries to decode the resource as a Movie; when that fails or the movie has no duration, the
 * resource is set as an ordinary image and ImageView draws it. Otherwise onDraw picks the frame
 * from elapsed uptime and invalidates itself, so frames keep coming while a movie is set.
 */
package com.valberix.mobile.android.aframe.widget.imageView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.InputStream;

/**
 * An ImageView that also plays an animated GIF resource (setPowerImageResource); other images show
 * as usual.
 */
public class PowerImageView extends ImageView {
	private Movie movie;
	private long movieStart;

	public PowerImageView(Context context) {
		super(context);
	}

	public PowerImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PowerImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setPowerImageResource(int resId) {
		movie = null;
		try {
			InputStream in = getResources().openRawResource(resId);
			movie = Movie.decodeStream(in);
			in.close();
		} catch (Throwable e) {
			// Not a decodable movie (or no movie decoder here): shown as a still image below.
			movie = null;
		}
		// A duration of 0 cannot drive the frame clock in onDraw, so such a movie is shown as a
		// still.
		if (movie == null || movie.duration() <= 0) {
			movie = null;
			setImageResource(resId);
		} else {
			setImageDrawable(null);
			movieStart = 0;
			invalidate();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (movie == null) {
			super.onDraw(canvas);
			return;
		}
		long now = SystemClock.uptimeMillis();
		if (movieStart == 0) {
			movieStart = now;
		}
		// Loops the movie: with a duration of 1000 ms and 2350 ms elapsed, frame 350 is shown.
		movie.setTime((int) ((now - movieStart) % movie.duration()));
		// Scales the whole movie to fit inside the view, keeping its proportions; max(1, …) avoids
		// dividing by zero.
		float scale = Math.min(getWidth() / (float) Math.max(1, movie.width()),
				getHeight() / (float) Math.max(1, movie.height()));
		canvas.save();
		canvas.scale(scale, scale);
		movie.draw(canvas, 0, 0);
		canvas.restore();
		invalidate();
	}
}
