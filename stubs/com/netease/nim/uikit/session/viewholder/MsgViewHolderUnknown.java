// Stand-in for NetEase IM UIKit MsgViewHolderUnknown: a message this app cannot show, drawn as an empty row.
package com.netease.nim.uikit.session.viewholder;

public class MsgViewHolderUnknown extends MsgViewHolderBase {
    @Override
    protected int getContentResId() {
        return 0;
    }

    @Override
    protected void inflateContentView() {
    }

    @Override
    protected void bindContentView() {
    }
}
