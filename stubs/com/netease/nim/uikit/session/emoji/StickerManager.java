// Stand-in for NetEase IM UIKit StickerManager: sticker images are read from assets/sticker/<catalog>/<name>.png.
package com.netease.nim.uikit.session.emoji;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class StickerManager {
    private static final StickerManager INSTANCE = new StickerManager();

    public static StickerManager getInstance() {
        return INSTANCE;
    }

    public String getStickerBitmapUri(String catalog, String chartlet) {
        return "assets://sticker/" + catalog + "/" + chartlet + ".png";
    }

    public DisplayImageOptions getStickerImageOptions(int cornerRadius) {
        return new DisplayImageOptions.Builder().cacheInMemory(true).displayer(new RoundedBitmapDisplayer(cornerRadius)).build();
    }
}
