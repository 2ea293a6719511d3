/*
 * Puts images into views from packaged resources, decoded once and kept in ImageLoadHelper's
 * cache, and from URLs, loaded through ImageLoadHelper or Universal Image Loader. The display
 * methods try the URL first and fall back to a resource id when the URL is empty or loading
 * throws. Errors are logged and swallowed, so callers get null or an unchanged view instead of an
 * exception.
 */
package com.valberix.mobile.android.aframe.support;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.widget.imageView.ImageLoadHelper;
import com.valberix.mobile.android.common.launch.StateFlag;

import java.io.InputStream;

/**
 * image
 */
public class ImageHelper {

	/**
	 * decodeStream
	 */
	private static Bitmap decodeResource(Context context, int resourceId){
		Bitmap bitmap = null;
		InputStream inputStream = null;
		try {
			BitmapFactory.Options opt = new BitmapFactory.Options();  
			// RGB_565 uses two bytes per pixel and has no alpha, half the memory of ARGB_8888 but
			// with no transparency.
			opt.inPreferredConfig = Bitmap.Config.RGB_565;   
			opt.inPurgeable = true;  
			opt.inInputShareable = true; 
			// Any failure returns a null bitmap; the finally block closes the stream whenever one
			// was opened.
			inputStream = openRawResourceStream(context, resourceId);
			bitmap = BitmapFactory.decodeStream(inputStream, null, opt);
		} catch (Exception e) {
			LogUtils2.logException(e);
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (Exception e) {
					LogUtils2.logException(e);
				}
			}
		}
		return bitmap;
	}
	
	
	/**
	 * for bitmap
	 */
	public static Bitmap getResourceBitmap(Context context, int resourceId){
		Bitmap bitmap = null;
		try {
			// The cache key is "BITMAPRESID_" plus the id, so a resource is decoded again only
			// after it drops out of the cache; a failed decode is never stored.
			String urlMd5 = "BITMAPRESID_"+resourceId;
			ImageLoadHelper imgLoader = new ImageLoadHelper(context);
			bitmap = imgLoader.getBitmap(urlMd5);	
			if(bitmap == null){
				bitmap = decodeResource(context, resourceId);
				if (bitmap != null) {
					imgLoader.putBitmap(urlMd5, bitmap);
				}
			}
		} catch (Exception e) {
			LogUtils2.logException(e);
			bitmap = null;
		}
		return bitmap;
	}
	/**
	 * for input stream
	 */
	public static InputStream openRawResourceStream(Context context, int resourceId) {
		InputStream inputStream = null;
		try {
			inputStream = context.getResources().openRawResource(resourceId);
		} catch (Exception e) {
			LogUtils2.logException(e);
		}
		return inputStream;
	}
	/**
	 * setResourceImage
	 */
	public static void setResourceImage(Context context, int imgResId, View view) {
		if (view != null) {
			try {				
				Bitmap bitmap = ImageHelper.getResourceBitmap(context, imgResId);						
				if (bitmap != null) {
					// The bitmap only shows that the resource decodes; a TextView gets the
					// resource id as its background, and views of other types are left unchanged.
					if (view instanceof ImageView) {
						((ImageView)view).setImageBitmap(bitmap);
					} else if (view instanceof TextView) {
						view.setBackgroundResource(imgResId);
					}
				}
			} catch (Exception e) {
				LogUtils2.logException(e);
			}
		}
	}
	
	/**
	 * displayImage
	 */
	public static void displayImage(Context context, String imageUrl, View view, Integer resId) {
		if (context != null && view != null) {			
			if (!StringUtils.isEmpty(imageUrl)) {
				try {
					ImageLoadHelper imgLoader = new ImageLoadHelper(context);
					// A view that is neither an ImageView nor a TextView returns here with nothing
					// shown, skipping the resId fallback.
					if (view instanceof ImageView) {
						imgLoader.display(imageUrl, (ImageView)view);
						return;
					} else if (view instanceof TextView) {
						imgLoader.display(imageUrl, (TextView)view);
					}
					return;
				} catch (Exception e) {
					// Only an exception thrown above, or an empty URL, reaches the resource
					// fallback below.
					Log.e("ERROR", e.getMessage(), e);
				}				
			}
			if (resId != null) {
				ImageHelper.setResourceImage(context, resId, view);
			}
		}
	}
	
	/**
	 * displayImageDirect
	 */
	public static void displayImageDirect(Context context, String imageUrl, View view, Integer resId) {
		if (context != null && view != null) {			
			if (!StringUtils.isEmpty(imageUrl)) {
				try {
					// Same flow as displayImage, using ImageLoadHelper.displayDirect instead of
					// display.
					ImageLoadHelper imgLoader = new ImageLoadHelper(context);
					if (view instanceof ImageView) {
						imgLoader.displayDirect(imageUrl, (ImageView)view);
						return;
					} else if (view instanceof TextView) {
						imgLoader.displayDirect(imageUrl, (TextView)view);
					}
					return;
				} catch (Exception e) {
					Log.e("ERROR", e.getMessage(), e);
				}				
			}
			if (resId != null) {
				ImageHelper.setResourceImage(context, resId, view);
			}
		}
	}
	
	/**
	 * for image
	 */
	public static Bitmap fetchBitmap(String imgUrl){
		Bitmap image = null;
		try {	
			// Uses the ImageLoadHelper built without a context; any failure returns null.
			ImageLoadHelper imageLoader = new ImageLoadHelper();
			image = imageLoader.loadBitmap(imgUrl);		
		} catch (Exception e) {
			LogUtils2.logException(e);
		}		
		return image;
	}
	/**
	 * for image
	 */
	public static Drawable fetchDrawable(String imgUrl) {
		Drawable drawable = null;
		try {			
			Bitmap bitmap = fetchBitmap(imgUrl);			
			// Building the drawable with the application's Resources gives it that context's
			// screen density for sizing.
			BitmapDrawable drawable1 = new BitmapDrawable(StateFlag.getAppContext().getResources(), bitmap);				
			drawable = drawable1;
		} catch (Exception e) {
			LogUtils2.logException(e);			
		}
		return drawable;
	}
	
	public static void loadImage(String imageUrl,ImageView imgView) {
		ImageLoader imageLoader =  ImageLoader.getInstance();
		// The same stub drawable fills all three option arguments.
		DisplayImageOptions options = ScreenUtils.buildDisplayOptions(R.drawable.stub,R.drawable.stub,R.drawable.stub);
		imageLoader.displayImage(imageUrl, imgView, options);
	}
}
