// Stand-in for NetEase IM UIKit LoginSyncDataStatusObserver: the in-process IM has nothing to sync, so it is always done.
package com.netease.nim.uikit;

import com.netease.nimlib.sdk.Observer;

public class LoginSyncDataStatusObserver {
    private static final LoginSyncDataStatusObserver INSTANCE = new LoginSyncDataStatusObserver();

    public static LoginSyncDataStatusObserver getInstance() {
        return INSTANCE;
    }

    /** Returns true: the sync is already complete and the observer is not kept. */
    public boolean observeSyncDataCompletedEvent(Observer<Void> observer) {
        return true;
    }
}
