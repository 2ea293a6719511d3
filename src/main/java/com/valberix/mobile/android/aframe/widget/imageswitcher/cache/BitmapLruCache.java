package com.valberix.mobile.android.aframe.widget.imageswitcher.cache;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * BitmapLruCache implementation of an ImageCache (ImageLoader.ImageCache)
 * using android.support.v4.util.LruCache.
 */
public class BitmapLruCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

    /**
     * Entries are weighed in kilobytes to match the kilobyte capacity given to the constructor.
     */
    @Override
    protected int sizeOf(String key, Bitmap value) {
        return bitmapSizeInKb(key, value);
    }

    /**
     * Uses the default cache size
     */
    public BitmapLruCache() {
        this(getDefaultCacheSize());
    }

    public BitmapLruCache(int sizeInKiloBytes) {
        super(sizeInKiloBytes);
    }

    /**
     * Returns the max available memory in kilobytes divided by 8
     */
    public static int getDefaultCacheSize() {
        // Example: a 256 MB heap gives 262144 KB, so the default capacity is 32768 KB.
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        return maxMemory / 8;
    }

    // Returns the size of the passed bitmap in kilobytes
    protected int bitmapSizeInKb(String url, Bitmap bitmap) {
        // Integer division rounds down, so a bitmap under 1 KB weighs 0 and never counts toward
        // the capacity.
        return bitmap.getRowBytes() * bitmap.getHeight() / 1024;
    }

    @Override
    public Bitmap getBitmap(String url) {
        return get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        put(url, bitmap);
    }
}
