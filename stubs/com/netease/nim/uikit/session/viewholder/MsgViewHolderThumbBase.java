// Stand-in for NetEase IM UIKit MsgViewHolderThumbBase: the largest edge of a picture in a message (a third of the screen width).
package com.netease.nim.uikit.session.viewholder;

import android.content.res.Resources;

public abstract class MsgViewHolderThumbBase extends MsgViewHolderBase {
    public static int getImageMaxEdge() {
        return Resources.getSystem().getDisplayMetrics().widthPixels / 3;
    }
}
