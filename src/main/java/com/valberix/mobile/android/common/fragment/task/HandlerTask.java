/*
 * Runs doWork on a pool thread via ThreadPoolUtil.execute2, then posts a message to a Handler on
 * the context's main looper. That Handler calls onMessage on the main thread.
 */
package com.valberix.mobile.android.common.fragment.task;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.support.LogUtils2;
import com.valberix.mobile.android.aframe.support.ThreadPoolUtil;

public abstract class HandlerTask<T> {

	private Handler handler = null;

	public HandlerTask(Context context) {
		handler = new Handler(context.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				onMessage();
			}

		};
	}

	/**
	 * The no-argument form binds the handler to the application instance's main looper.
	 */
	public HandlerTask() {
		this(BaseApplication.getInstance());
	}

	public void execute() {
		ThreadPoolUtil.execute2(new Runnable() {

			@Override
			public void run() {
				try {
					doWork();
					// The message is sent only if doWork returned normally, so a failure skips
					// onMessage. handleMessage ignores the what value.
					handler.sendEmptyMessage(200);
				} catch (Exception e) {
					LogUtils2.logException(e);
				}
			}
		});
	}

	protected abstract void onMessage();

	protected abstract void doWork();
}
