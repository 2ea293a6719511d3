/*
 * Downloads a URL over HttpURLConnection into a file and returns the file's full path, or null
 * when the directory cannot be made or any step fails.
 */
package com.valberix.mobile.android.aframe.support;

import com.valberix.mobile.android.aframe.widget.imageView.ListViewBinder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class VideoDownloader {

	public static String downloadVideo(String url, String savepath,
			String saveFileName) {
		if (StringUtils.isEmpty(savepath)) {
			// Empty arguments take fixed defaults; downloadVideoToDefault passes "" for both so
			// that they are used.
			savepath = "/sdcard/video/";
		}
		if (StringUtils.isEmpty(saveFileName)) {
			saveFileName = "show.mp4";
		}

		File path = new File(savepath);
		if (!path.exists()) {

			// mkdirs also creates missing parent directories; a false result ends the method
			// before any network work.
			boolean b = path.mkdirs();
			if (!b) {
				return null;
			}
		}

		HttpURLConnection conn = null;
		InputStream is = null;
		OutputStream os = null;
		try {
			URL videoUrl = new URL(url);
			conn = (HttpURLConnection) videoUrl
					.openConnection();
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			conn.setInstanceFollowRedirects(true);
			is = conn.getInputStream();
			// Directory and name are joined with no separator, so savepath must end with one;
			// "/a/b" and "x.mp4" would write "/a/bx.mp4".
			os = new FileOutputStream(savepath + saveFileName);
			ListViewBinder.copyStream(is, os);
			os.close();
		} catch (Exception e) {

			e.printStackTrace();
			return null;
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (Exception ignored) {
				}
			}
			if (os != null) {
				try {
					os.close();
				} catch (Exception ignored) {
				}
			}
			if (conn != null) {
				conn.disconnect();
			}
		}

		return savepath + saveFileName;
	}
	
	public static String downloadVideoToDefault(String url){
		return downloadVideo(url, "", "");
	}
	
}
