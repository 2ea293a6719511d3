// Stand-in for NetEase IM (nimlib) AddFriendNotify: what a friend request did, attached to a system message.
package com.netease.nimlib.sdk.friend.model;

public class AddFriendNotify {
    public enum Event {
        RECV_ADD_FRIEND_DIRECT, RECV_AGREE_ADD_FRIEND, RECV_REJECT_ADD_FRIEND, RECV_ADD_FRIEND_VERIFY_REQUEST
    }

    private final Event event;

    public AddFriendNotify(Event event) {
        this.event = event;
    }

    public Event getEvent() {
        return event;
    }
}
