// Stand-in for NetEase IM (nimlib) MsgServiceObserve: incoming P2P/team messages and recent-contact changes.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InProcessIM;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

public class MsgServiceObserve {
    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        InProcessIM.observe("msg", observer, register);
    }

    public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
        InProcessIM.observe("recent", observer, register);
    }
}
