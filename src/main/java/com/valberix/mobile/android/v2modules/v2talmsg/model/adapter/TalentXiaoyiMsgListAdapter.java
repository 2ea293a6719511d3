/*
 * A message list adapter that keeps MsgListAdapter's behaviour and fixes the message type to "1",
 * the value the main fragment marks read before opening this list.
 */
package com.valberix.mobile.android.v2modules.v2talmsg.model.adapter;

import android.support.v4.app.Fragment;

import com.valberix.mobile.android.v2modules.v2msg.adapter.MsgListAdapter;

public class TalentXiaoyiMsgListAdapter extends MsgListAdapter {

    public TalentXiaoyiMsgListAdapter(Fragment fragment) {
        super(fragment);
    }

    @Override
    protected String getMsgType() {
        return "1";
    }
}
