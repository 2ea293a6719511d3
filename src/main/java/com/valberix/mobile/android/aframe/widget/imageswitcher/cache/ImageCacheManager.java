/*
 * Lazily builds one shared manager that pairs a Volley ImageLoader with a BitmapLruCache, so all
 * callers share one bitmap cache and one request queue. Only the first getInstance call uses its
 * context.
 */
package com.valberix.mobile.android.aframe.widget.imageswitcher.cache;

import android.content.Context;

import com.android.network.RequestManager;
import com.android.volley.toolbox.ImageLoader;

/**
 * Usage
 * ImageCacheManager.getInstance(this).getImageLoader();
 */
public class ImageCacheManager {

    private static ImageCacheManager instance;

    private final BitmapLruCache bitmapCache = new BitmapLruCache();

    private ImageLoader imageLoader = null;

    public static ImageCacheManager getInstance(Context context) {
        if (instance == null) {
            instance = new ImageCacheManager();
            instance.init(context);
        }

        return instance;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    private void init(Context context) {
        RequestManager.getInstance().init(context);
        // RequestManager must be initialized on the line above before its request queue is fetched
        // here.
        imageLoader = new ImageLoader(RequestManager.getInstance().getRequestQueue(), bitmapCache);
    }

}
