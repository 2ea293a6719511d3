// Stand-in for NetEase AVChat AVChatManager (plain): a device with no calls; incoming-call observers are kept, no call ever arrives.
package com.netease.nimlib.sdk.avchat;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.model.AVChatData;

import java.util.ArrayList;
import java.util.List;

public class AVChatManager {
    private static final AVChatManager INSTANCE = new AVChatManager();
    private final List<Observer<AVChatData>> incoming = new ArrayList<Observer<AVChatData>>();

    public static AVChatManager getInstance() {
        return INSTANCE;
    }

    public void observeIncomingCall(Observer<AVChatData> observer, boolean register) {
        incoming.remove(observer);
        if (register) incoming.add(observer);
    }
}
