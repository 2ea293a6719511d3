/*
 * A message list adapter that fixes the message type to "3", the value the main fragment marks
 * read before opening this list. It also swaps in its own row layout in place of the parent's.
 */
package com.valberix.mobile.android.v2modules.v2talmsg.model.adapter;

import android.support.v4.app.Fragment;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.v2modules.v2msg.adapter.MsgListAdapter;

public class TalentQiuzhiMsgListAdapter extends MsgListAdapter {

    public TalentQiuzhiMsgListAdapter(Fragment fragment) {
        super(fragment);
    }

    @Override
    protected String getMsgType() {
        return "3";
    }

    @Override
    protected int fetchLayoutRes() {
        return R.layout.v2_common_msg_list_item_post_layout;
    }
}
