/*
 * Schedules one Runnable on the main-thread Handler that re-posts itself after each turn until
 * turns reaches broadcastTimes or broadcasting is disabled. Its constructor registers it with the
 * view, so the view's stop() can cancel it.
 */
package com.valberix.mobile.android.aframe.widget.imageswitcher;

import android.os.Handler;
import android.os.Looper;

/**
 * Turns the pages of an ImageIndicatorView on a timer: the first turn after startMillis, then one
 * every intervalMillis, broadcastTimes turns in all, wrapping to the first page after the last.
 */
public class AutoBroadcastManager {
	private final ImageIndicatorView indicatorView;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean broadcastEnabled = true;
	private long startMillis = 3000;
	private long intervalMillis = 3000;
	private int broadcastTimes = Integer.MAX_VALUE;
	private int turns;

	private final Runnable turnPage = new Runnable() {
		@Override
		public void run() {
			int total = indicatorView.getTotalCount();
			// Once this returns nothing is re-posted, so turning back on needs start(); with times
			// 2 and both delays at 3000, pages turn at 3 s and 6 s and the run at 9 s stops.
			if (!broadcastEnabled || turns >= broadcastTimes) {
				return;
			}
			if (total > 1) {
				// Wraps around: on page 2 of 3 the next page is 0. One page or none still counts
				// as a turn.
				indicatorView.setCurrentItem((indicatorView.getCurrentIndex() + 1) % total);
			}
			turns++;
			handler.postDelayed(this, intervalMillis);
		}
	};

	public AutoBroadcastManager(ImageIndicatorView indicatorView) {
		this.indicatorView = indicatorView;
		indicatorView.setBroadcastManager(this);
	}

	public void setBroadcastEnabled(boolean enabled) {
		this.broadcastEnabled = enabled;
	}

	public void setBroadcastTimeIntervals(long startMillis, long intervalMillis) {
		this.startMillis = startMillis;
		this.intervalMillis = intervalMillis;
	}

	public void setBroadcastTimes(int times) {
		this.broadcastTimes = times;
	}

	public void start() {
		// Removing any pending run first keeps two chains from turning pages at once.
		stop();
		turns = 0;
		if (broadcastEnabled) {
			handler.postDelayed(turnPage, startMillis);
		}
	}

	public void stop() {
		handler.removeCallbacks(turnPage);
	}
}
