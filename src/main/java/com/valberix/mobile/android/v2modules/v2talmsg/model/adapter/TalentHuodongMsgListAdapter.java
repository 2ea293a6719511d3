/*
 * A message list adapter that keeps MsgListAdapter's behaviour and fixes the message type to "5",
 * the value the main fragment marks read before opening this list.
 */
package com.valberix.mobile.android.v2modules.v2talmsg.model.adapter;

import android.support.v4.app.Fragment;

import com.valberix.mobile.android.v2modules.v2msg.adapter.MsgListAdapter;

public class TalentHuodongMsgListAdapter extends MsgListAdapter {

    public TalentHuodongMsgListAdapter(Fragment fragment) {
        super(fragment);
    }

    @Override
    protected String getMsgType() {
        return "5";
    }
}
