// Stand-in for NetEase IM UIKit ImageLoaderKit: avatars from Universal Image Loader's memory cache only.
package com.netease.nim.uikit;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.util.List;

public class ImageLoaderKit {
    public static Bitmap getBitmapFromCache(String url, int width, int height) {
        ImageLoader loader = ImageLoader.getInstance();
        if (url == null || !loader.isInited()) return null;
        List<Bitmap> cached = MemoryCacheUtils.findCachedBitmapsForImageUri(url, loader.getMemoryCache());
        return cached.isEmpty() ? null : cached.get(0);
    }
}
