// Stand-in for the NetEase live player NELivePlayer (plain): only the listener types the app's video view reports through.
package com.netease.neliveplayer;

public abstract class NELivePlayer {
    public interface OnCompletionListener {
        void onCompletion(NELivePlayer player);
    }

    public interface OnErrorListener {
        boolean onError(NELivePlayer player, int what, int extra);
    }

    public interface OnPreparedListener {
        void onPrepared(NELivePlayer player);
    }
}
