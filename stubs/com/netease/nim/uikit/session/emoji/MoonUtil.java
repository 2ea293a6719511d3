// Stand-in for NetEase IM UIKit MoonUtil: emoticon text is kept as plain text (no emoji art is shipped).
package com.netease.nim.uikit.session.emoji;

import android.content.Context;
import android.text.SpannableString;

public class MoonUtil {
    public static SpannableString replaceEmoticons(Context context, String value, float scale, int align) {
        return new SpannableString(value == null ? "" : value);
    }
}
