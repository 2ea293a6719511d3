package com.valberix.mobile.android.aframe.support;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;

/**
 * Decodes image files, lists the gallery's images and shows images from URLs.
 */
public class BitmapDecoder {
	private static Context appContext;

	public static void init(Context context) {
		appContext = context.getApplicationContext();
	}

	/** Decodes the file, subsampled by inSampleSize (0 or 1 = full size); null on failure. */
	public static Bitmap decodeFile(File file, int inSampleSize) {
		if (file == null || !file.exists()) {
			return null;
		}
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			if (inSampleSize > 1) {
				options.inSampleSize = inSampleSize;
			}
			return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
		} catch (OutOfMemoryError e) {
			return null;
		}
	}

	public static Bitmap decodeScaled(File file, int inSampleSize) {
		return decodeFile(file, inSampleSize);
	}

	public static Bitmap decodeSampled(File file, int inSampleSize) {
		return decodeFile(file, inSampleSize);
	}

	public static Bitmap decode(File file, int inSampleSize) {
		return decodeFile(file, inSampleSize);
	}

	/** The paths of the images in the device's gallery, newest first. */
	public static ArrayList<String> getImagePaths(Activity activity) {
		ArrayList<String> paths = new ArrayList<String>();
		Cursor cursor = null;
		try {
			cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					new String[] { MediaStore.Images.Media.DATA }, null, null,
					MediaStore.Images.Media.DATE_MODIFIED + " DESC");
			while (cursor != null && cursor.moveToNext()) {
				paths.add(cursor.getString(0));
			}
		} catch (Exception e) {
			LogUtils2.logException(e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return paths;
	}

	/** Shows the image at url, with defResId while loading, for an empty url and on failure. */
	public static void display(ImageView imageView, String url, int defResId) {
		ImageLoader.getInstance().displayImage(url, imageView,
				ScreenUtils.createDisplayOptions(defResId, defResId, defResId));
	}

	public static void displayImage(ImageView imageView, String url, int defResId) {
		display(imageView, url, defResId);
	}
}
