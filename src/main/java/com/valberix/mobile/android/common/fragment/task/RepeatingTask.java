/*
 * Repeats onTick on a java.util.Timer thread at a fixed interval, and posts a message after each
 * tick so that onMessage runs on the main looper. pause and resume set a flag that the timer
 * thread checks on every tick. Paused ticks do nothing and are not counted. The task stops itself
 * once the requested number of ticks is used up, and stop cancels the timer at any time.
 */
package com.valberix.mobile.android.common.fragment.task;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.bellelix.yizitv.splash.BaseApplication;

import java.util.Timer;
import java.util.TimerTask;

public abstract class RepeatingTask {
	/**
	 * Written by callers and read on the timer thread at each tick.
	 */
	boolean paused = false;
	private TimerScheduler scheduler;
	private Handler handler = null;
	private long tickCount = 0;
	
	public RepeatingTask(Context context) {
		handler = new Handler(context.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				onMessage();
			}
		};
	}
	
	public RepeatingTask() {
		this(BaseApplication.getInstance());
	}
	
	public void start(long interval) {
		// Integer.MAX_VALUE serves as the count for an open-ended run.
		startTimes(Integer.MAX_VALUE, interval);
	}
	
	public void startTimes(final int times, long interval){
		// A count of zero or less schedules nothing and keeps any earlier scheduler.
		if (times > 0) {
			tickCount = 0;
			scheduler = new TimerScheduler(new TimerTask() {
				public void run() {
					if (!paused) {
						// With times = 3, ticks 1 to 3 call onTick. On the fourth tick the count
						// becomes 4 > 3, so the timer is cancelled without another onTick.
						if (++tickCount > times) {
							RepeatingTask.this.stop();	
							return;
						}
						onTick();
						// onTick has already run on the timer thread, so onMessage on the main
						// thread always follows a finished tick.
						handler.sendEmptyMessage(200);
					}
				}
			}).scheduleRepeating(interval);
		}
	}
	public void pause() {
		paused = true;
	}
	
	public void resume() {
		paused = false;
	}
	
	public void stop() {
		if(scheduler != null) scheduler.cancel();
	}
	
	protected abstract void onMessage();
	
	protected abstract void onTick();
	
	static public class TimerScheduler {
		Timer timer = new Timer();
		TimerTask task;

		public TimerScheduler(TimerTask task) {
			this.task = task;
		}

		public TimerScheduler scheduleRepeating(long interval) {
			schedule(0, interval);
			return this;
		}

		/**
		 * The delay is 0, so the first tick fires as soon as the task is scheduled.
		 */
		private void schedule(int delay, long interval) {
			if(timer != null && task != null){
				timer.schedule(task, delay, interval);
			}
		}
		
		/**
		 * A cancelled Timer cannot take new tasks, which is why startTimes builds a fresh
		 * TimerScheduler on each start.
		 */
		public void cancel() {
			if(timer != null){
				timer.cancel();
			}
		}
	}
}
