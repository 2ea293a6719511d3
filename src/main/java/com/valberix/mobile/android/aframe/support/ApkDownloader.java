/*
 * Streams the response body to the file in 8 KB chunks and updates the dialog's progress after
 * each chunk. Any I/O error goes to the caller, but the streams and the connection are closed
 * first.
 */
package com.valberix.mobile.android.aframe.support;

import android.app.ProgressDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads an APK into a file, showing the progress in the dialog (in KB).
 */
public class ApkDownloader {

	public static void download(ProgressDialog pd, File apkFile, String apkUrl) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(HttpUtil.toServerUrl(apkUrl)).openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(20000);
		// The length is -1 when the server sends none; the dialog's max is then left unset, while
		// progress still counts up.
		int total = conn.getContentLength();
		if (pd != null && total > 0) {
			pd.setMax(total / 1024);
		}
		InputStream in = null;
		FileOutputStream out = null;
		try {
			in = conn.getInputStream();
			out = new FileOutputStream(apkFile);
			byte[] buffer = new byte[8192];
			int n;
			int done = 0;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
				done += n;
				if (pd != null) {
					// Progress is in KB like the max: a 3,000,000-byte file gives max 2929, and
					// after ten 8192-byte reads progress is 80.
					pd.setProgress(done / 1024);
				}
			}
		} finally {
			// The finally block runs on success and on failure, closing the file, then the input
			// stream, then the connection.
			if (out != null) {
				out.close();
			}
			if (in != null) {
				in.close();
			}
			conn.disconnect();
		}
	}
}
