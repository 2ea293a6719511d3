// Stand-in for NetEase IM UIKit MsgViewHolderText: shows the message text in the view with id nim_message_item_text_body.
package com.netease.nim.uikit.session.viewholder;

import android.widget.TextView;

public class MsgViewHolderText extends MsgViewHolderBase {
    @Override
    protected int getContentResId() {
        return context.getResources().getIdentifier("nim_message_item_text", "layout", context.getPackageName());
    }

    @Override
    protected void inflateContentView() {
    }

    @Override
    protected void bindContentView() {
        int id = context.getResources().getIdentifier("nim_message_item_text_body", "id", context.getPackageName());
        if (id != 0 && findViewById(id) instanceof TextView) ((TextView) findViewById(id)).setText(getDisplayText());
    }

    protected String getDisplayText() {
        return message.getContent();
    }
}
