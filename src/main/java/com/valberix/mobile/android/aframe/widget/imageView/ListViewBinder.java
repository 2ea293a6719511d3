package com.valberix.mobile.android.aframe.widget.imageView;

import android.app.ActivityManager;
import android.content.Context;
import android.widget.ListView;

import com.valberix.mobile.android.aframe.model.adapter.DataListAdapter;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * Small static helpers: bind a list adapter, copy a stream, parse a time, name this process.
 */
public class ListViewBinder {
	private static final String[] TIME_FORMATS = { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyy年MM月dd日" };

	public static void bind(ListView listView, DataListAdapter adapter) {
		if (listView != null) {
			listView.setAdapter(adapter);
		}
	}

	public static void copyStream(InputStream is, OutputStream os) throws IOException {
		byte[] buffer = new byte[8192];
		int n;
		while ((n = is.read(buffer)) != -1) {
			os.write(buffer, 0, n);
		}
		os.flush();
	}

	/** "yyyy-MM-dd[ HH:mm[:ss]]", "yyyy年MM月dd日" (or a number of milliseconds) as milliseconds; 0 if unreadable. */
	public static long parseTimeMillis(String time) {
		if (time == null) {
			return 0;
		}
		try {
			return Long.parseLong(time.trim());
		} catch (NumberFormatException e) {
			for (String format : TIME_FORMATS) {
				try {
					return new SimpleDateFormat(format, Locale.CHINA).parse(time.trim()).getTime();
				} catch (Exception ignored) {
				}
			}
		}
		return 0;
	}

	/** The name of the process this code runs in, or null. */
	public static String getProcessName(Context context) {
		int pid = android.os.Process.myPid();
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am != null ? am.getRunningAppProcesses() : null;
		if (processes != null) {
			for (ActivityManager.RunningAppProcessInfo info : processes) {
				if (info.pid == pid) {
					return info.processName;
				}
			}
		}
		return null;
	}
}
