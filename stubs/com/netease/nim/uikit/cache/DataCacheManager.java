// Stand-in for NetEase IM UIKit DataCacheManager: the caches read the in-process IM directly, so there is nothing to build.
package com.netease.nim.uikit.cache;

public class DataCacheManager {
    public static void buildDataCacheAsync() {
    }
}
