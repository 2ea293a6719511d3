/*
 * Maps a few string keys to drawable resources used as placeholder images. Non-String or unknown
 * keys resolve to the stub drawable.
 */
package com.valberix.mobile.android.aframe.model.adapter;

import com.bellelix.yizitv.R;

import java.util.HashMap;
import java.util.Map;

public class DefaultImages {
    private static Map<String, Integer> defaultImages = new HashMap<String, Integer>();

    static {
        defaultImages.put("logo", R.drawable.logo_defauit);
        defaultImages.put("head", R.drawable.user_head_default);
        defaultImages.put("square", R.drawable.new_live_item_bg);
    }

    public static boolean isDefaultImageKey(Object data) {
        if (data instanceof String) {
            return defaultImages.containsKey((String) data);
        }
        return false;
    }

    /**
     * Example: "head" is a String key in the map, so it resolves to user_head_default. An Integer
     * such as 5, or an unknown string, resolves to R.drawable.stub.
     */
    public static int getDefaultImageRes(Object data) {
        return isDefaultImageKey(data) ? defaultImages.get(data) : R.drawable.stub;
    }

    public static class DefaultImageEmpty {
    }

    /** Image kinds named by the models (word images). */
    public enum ImageType {
        imageword
    }

    public enum ImageCategory {
        imageword
    }
}
