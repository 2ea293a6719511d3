package com.valberix.mobile.android.aframe.support;

import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Locale;

/**
 * File names, sizes and opening files.
 */
public class FileUtils {

	/** The last path segment: "http://x/a/cv.doc" gives "cv.doc". */
	public static String getFileName(String path) {
		if (path == null) {
			return "";
		}
		int index = path.lastIndexOf('/');
		return index >= 0 ? path.substring(index + 1) : path;
	}

	/** The file name without its extension. */
	public static String getFileNameNoEx(String fileName) {
		if (fileName != null) {
			int dot = fileName.lastIndexOf('.');
			if (dot > -1) {
				return fileName.substring(0, dot);
			}
		}
		return fileName;
	}

	/** Bytes as B, KB, MB or GB with two decimals, e.g. 1536 gives "1.50KB". */
	public static String formatSize(long size) {
		DecimalFormat df = new DecimalFormat("0.00");
		if (size < 1024) {
			return size + "B";
		} else if (size < 1024 * 1024) {
			return df.format(size / 1024.0) + "KB";
		} else if (size < 1024 * 1024 * 1024) {
			return df.format(size / (1024.0 * 1024)) + "MB";
		}
		return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
	}

	/** Total size of the files under dir, formatted. */
	public static String getDirectorySize(File dir) {
		return formatSize(sizeOf(dir));
	}

	private static long sizeOf(File file) {
		if (file == null || !file.exists()) {
			return 0;
		}
		if (file.isFile()) {
			return file.length();
		}
		long size = 0;
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				size += sizeOf(child);
			}
		}
		return size;
	}

	/** Deletes the files under dir (the directory itself stays). */
	public static void deleteDirectory(File dir) {
		if (dir != null && dir.exists() && dir.isDirectory()) {
			File[] children = dir.listFiles();
			if (children != null) {
				for (File child : children) {
					if (child.isDirectory()) {
						deleteDirectory(child);
					}
					child.delete();
				}
			}
		}
	}

	/** A view intent for a local file, typed by its extension; null when the file is missing. */
	public static Intent openFileIntent(String filePath) {
		File file = new File(filePath);
		if (!file.exists()) {
			return null;
		}
		String name = file.getName();
		int dot = name.lastIndexOf('.');
		String ext = dot >= 0 ? name.substring(dot + 1).toLowerCase(Locale.US) : "";
		String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(file), type == null ? "*/*" : type);
		return intent;
	}
}
