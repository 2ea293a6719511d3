/*
 * Hands out one shared ThreadPoolExecutor and recreates it lazily whenever it is missing or has
 * been shut down; execute2 submits a Runnable to it.
 */
package com.valberix.mobile.android.aframe.support;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池(并行执行多个同步任务)通过 getExecutor().execute(runnable) 的方式来执行
 */
public class ThreadPoolUtil {
	private static ExecutorService executor;

	private static int coreSize = 5;
	private static int maxSize = 10;

	public static synchronized ExecutorService getExecutor() {
		if (executor == null || executor.isShutdown() == true) {
			// With an unbounded LinkedBlockingQueue the pool does not grow past coreSize (5), and
			// extra tasks wait in the queue instead of creating threads up to maxSize.
			executor = new ThreadPoolExecutor(coreSize, maxSize,
					180L, TimeUnit.SECONDS,
					new LinkedBlockingQueue<Runnable>());
		}
		return executor;
	}

	public static void execute2(Runnable command) {
		getExecutor().execute(command);
	}

}
