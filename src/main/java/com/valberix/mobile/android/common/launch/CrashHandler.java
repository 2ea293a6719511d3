/*
 * Writes the stack trace of each uncaught exception to a timestamped file under the app's files
 * directory, then passes the exception on to whatever default handler was installed before. init
 * must run once with a Context, because both the file path and the chaining to the earlier handler
 * depend on it.
 */
package com.valberix.mobile.android.common.launch;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Records every uncaught exception in files/crash/crash-<time>.log, then hands it to the
 * system's default handler.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	/**
	 * Created eagerly, so every getInstance call returns this same object.
	 */
	private static final CrashHandler INSTANCE = new CrashHandler();
	private Thread.UncaughtExceptionHandler defaultHandler;
	private Context context;

	private CrashHandler() {
	}

	public static CrashHandler getInstance() {
		return INSTANCE;
	}

	public void init(Context context) {
		this.context = context;
		// The previous handler is saved before this object replaces it, so the crash can still be
		// forwarded to it after the log is written.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Log.e("CrashHandler", "uncaught exception in " + thread.getName(), ex);
		try {
			File dir = new File(context.getFilesDir(), "crash");
			dir.mkdirs();
			// The name resolves only to the second, and FileWriter truncates an existing file, so
			// a second crash within the same second overwrites the first log.
			String time = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(new Date());
			PrintWriter writer = new PrintWriter(new FileWriter(new File(dir, "crash-" + time + ".log")));
			ex.printStackTrace(writer);
			writer.close();
		} catch (Exception e) {
			// Any failure while writing is only logged, so the exception still reaches the
			// previous handler below.
			Log.e("CrashHandler", "could not save the crash log", e);
		}
		// Null when no default handler was set before init; the exception then goes no further
		// than the log.
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}
}
