/*
 * Static bitmap helpers: PNG saving, scaling, EXIF-based rotation, Drawable and Bitmap conversion,
 * shrinking of large files to JPEG, and resource loading through ImageHelper's cache. Each group
 * has one real method, and the aliases after it only delegate. Failures are logged through
 * LogUtils2 and give null or the input back, rather than throwing.
 */
package com.valberix.mobile.android.aframe.support;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Bitmap saving, resizing, rotating and converting. Several callers name the same operation
 * differently; each alias delegates to one method.
 */
public class BitmapUtils {
	/**
	 * 1 MB is 1,048,576 bytes, the size above which compressImage shrinks a file.
	 */
	private static final long COMPRESS_LIMIT = 1024 * 1024;

	/** Saves the bitmap as PNG to dir/name.png (dir is made if missing); null on failure. */
	public static File saveBitmap(Bitmap bitmap, String dir, String name) {
		if (bitmap == null) {
			return null;
		}
		File folder = new File(dir);
		if (!folder.exists()) {
			// The result of mkdirs is not checked; if the folder cannot be made, opening the
			// stream fails and the catch returns null.
			folder.mkdirs();
		}
		File file = new File(folder, name + ".png");
		try {
			// An existing name.png is overwritten.
			FileOutputStream out = new FileOutputStream(file);
			// The quality value has no effect on PNG, which is lossless.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
			out.close();
		} catch (Exception e) {
			LogUtils2.logException(e);
			return null;
		}
		return file;
	}

	public static File saveToFile(Bitmap bitmap, String dir, String name) {
		return saveBitmap(bitmap, dir, name);
	}

	public static File saveBitmapToFile(Bitmap bitmap, String dir, String name) {
		return saveBitmap(bitmap, dir, name);
	}

	/** The bitmap resized to width x height. */
	public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
		// Null or a non-positive size gives back the same bitmap object, not a copy.
		if (bitmap == null || width <= 0 || height <= 0) {
			return bitmap;
		}
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	public static Bitmap zoomBitmap(Bitmap bitmap, int width, int height) {
		return scaleBitmap(bitmap, width, height);
	}

	public static Bitmap scale(Bitmap bitmap, int width, int height) {
		return scaleBitmap(bitmap, width, height);
	}

	public static Bitmap zoom(Bitmap bitmap, int width, int height) {
		return scaleBitmap(bitmap, width, height);
	}

	/** Turns the bitmap decoded from the photo at path upright, by the photo's EXIF orientation. */
	public static Bitmap correctOrientation(String path, Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		int degree = 0;
		try {
			int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			// Only the three plain rotations are handled; flipped or other orientations leave
			// degree at 0, and the bitmap comes back as is.
			if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
				degree = 90;
			} else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
				degree = 180;
			} else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
				degree = 270;
			}
		} catch (Exception e) {
			LogUtils2.logException(e);
		}
		if (degree == 0) {
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degree);
		// Builds a new rotated bitmap, with width and height swapped for 90 and 270; the input
		// bitmap is left as it was.
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	public static Bitmap rotateBitmap(String path, Bitmap bitmap) {
		return correctOrientation(path, bitmap);
	}

	public static Bitmap rotateByExif(String path, Bitmap bitmap) {
		return correctOrientation(path, bitmap);
	}

	public static Drawable toDrawable(Bitmap bitmap) {
		return new BitmapDrawable(bitmap);
	}

	public static Drawable bitmapToDrawable(Bitmap bitmap) {
		return toDrawable(bitmap);
	}

	public static Bitmap drawableToBitmap(Drawable drawable) {
		if (drawable instanceof BitmapDrawable) {
			// Returns the drawable's own bitmap, so changing it also changes what the drawable
			// draws.
			return ((BitmapDrawable) drawable).getBitmap();
		}
		// Colour and shape drawables report -1 for their size, so the minimum of 1 keeps
		// createBitmap from getting a zero or negative size.
		int w = Math.max(1, drawable.getIntrinsicWidth());
		int h = Math.max(1, drawable.getIntrinsicHeight());
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, w, h);
		drawable.draw(canvas);
		return bitmap;
	}

	/**
	 * An image file over 1 MB is decoded at half size until it fits and saved as JPEG beside it
	 * (name_c.jpg); smaller files come back unchanged.
	 */
	public static File compressImage(File file) {
		if (file == null || file.length() <= COMPRESS_LIMIT) {
			return file;
		}
		int sample = 2;
		// Pixel count falls with the square of the sample, so the file length divided by sample
		// squared estimates the result: a 5 MB file gives 1.25 MB at 2 and 0.31 MB at 4, so sample
		// is 4.
		while (file.length() / (sample * sample) > COMPRESS_LIMIT) {
			sample *= 2;
		}
		Bitmap bitmap = BitmapDecoder.decodeFile(file, sample);
		if (bitmap == null) {
			// If decoding fails, for example from running out of memory, the original file is
			// returned uncompressed.
			return file;
		}
		// Written beside the original, which is kept; an earlier name_c.jpg is overwritten.
		File out = new File(file.getParentFile(), FileUtils.getFileNameNoEx(file.getName()) + "_c.jpg");
		try {
			FileOutputStream stream = new FileOutputStream(out);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 85, stream);
			stream.close();
		} catch (Exception e) {
			LogUtils2.logException(e);
			return file;
		}
		return out;
	}

	/** A drawable resource as a bitmap (cached, see ImageHelper.getResourceBitmap). */
	public static Bitmap loadResourceBitmap(Context context, int resId) {
		Bitmap bitmap = ImageHelper.getResourceBitmap(context, resId);
		// Falls back to a direct decode when the helper returns no bitmap.
		return bitmap != null ? bitmap : BitmapFactory.decodeResource(context.getResources(), resId);
	}

	public static Bitmap loadBitmap(Context context, int resId) {
		return loadResourceBitmap(context, resId);
	}

	public static Bitmap readBitmap(Context context, int resId) {
		return loadResourceBitmap(context, resId);
	}
}
