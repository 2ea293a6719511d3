// Stand-in for NetEase IM (nimlib) SystemMessageObserver: incoming system notices (friend requests).
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InProcessIM;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.SystemMessage;

public class SystemMessageObserver {
    public void observeReceiveSystemMsg(Observer<SystemMessage> observer, boolean register) {
        InProcessIM.observe("system", observer, register);
    }
}
