/*
 * Wraps the shared Universal Image Loader instance, and every load uses placeholder options built
 * from getDefaultResId(), cached in memory and on disk unless a Direct method asks otherwise.
 * Image views are filled by the loader itself, text views get the finished bitmap as their
 * background, and loadBitmap blocks until the bitmap is ready. The bitmap cache here is separate
 * from the loader and filled only through putBitmap.
 */
package com.valberix.mobile.android.aframe.widget.imageView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellelix.yizitv.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.valberix.mobile.android.aframe.support.ScreenUtils;

/**
 * Loads images from URLs through the app's image loader (asynchronously into views, or
 * synchronously as a bitmap), and keeps a small in-memory bitmap cache by key.
 */
public class ImageLoadHelper {
	/**
	 * Static, so all instances share it; with LruCache's default entry sizing it holds up to 64
	 * bitmaps and drops the least recently used.
	 */
	private static final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(64);
	private Context context;

	public ImageLoadHelper() {
	}

	public ImageLoadHelper(Context context) {
		this.context = context;
	}

	/**
	 * Serves as the loading, empty-URL and failure image alike; a subclass can return another
	 * resource.
	 */
	public int getDefaultResId() {
		return R.drawable.stub;
	}

	/**
	 * true reuses the app-wide options with memory and disk caching; false builds the same three
	 * placeholders with no caching.
	 */
	private DisplayImageOptions options(boolean cached) {
		int res = getDefaultResId();
		if (cached) {
			return ScreenUtils.createDisplayOptions(res, res, res);
		}
		return new DisplayImageOptions.Builder().showImageOnLoading(res).showImageForEmptyUri(res)
				.showImageOnFail(res).build();
	}

	public void loadImage(String url, ImageView imageView) {
		display(url, imageView);
	}

	public void displayImage(String url, ImageView imageView) {
		display(url, imageView);
	}

	public void display(String url, ImageView imageView) {
		ImageLoader.getInstance().displayImage(url, imageView, options(true));
	}

	/** The image becomes the text view's background once loaded. */
	public void display(String url, TextView textView) {
		loadAsBackground(url, textView, true);
	}

	/** Like display, without the memory and disk caches. */
	public void displayDirect(String url, ImageView imageView) {
		ImageLoader.getInstance().displayImage(url, imageView, options(false));
	}

	public void displayDirect(String url, TextView textView) {
		loadAsBackground(url, textView, false);
	}

	/**
	 * No view is handed to the loader, so the placeholders never appear on the text view; it
	 * changes only when a bitmap arrives.
	 */
	private void loadAsBackground(String url, final TextView textView, boolean cached) {
		ImageLoader.getInstance().loadImage(url, options(cached), new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				if (loadedImage != null) {
					textView.setBackgroundDrawable(new BitmapDrawable(textView.getResources(), loadedImage));
				}
			}
		});
	}

	/** Loads the image synchronously; call off the main thread. */
	public Bitmap loadBitmap(String url) {
		return ImageLoader.getInstance().loadImageSync(url, options(true));
	}

	public Bitmap getBitmap(String key) {
		return memoryCache.get(key);
	}

	public void putBitmap(String key, Bitmap bitmap) {
		// Null keys or bitmaps are skipped, since LruCache rejects nulls.
		if (key != null && bitmap != null) {
			memoryCache.put(key, bitmap);
		}
	}
}
