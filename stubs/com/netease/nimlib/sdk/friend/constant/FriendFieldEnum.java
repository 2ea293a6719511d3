// Stand-in for NetEase IM (nimlib) FriendFieldEnum: the friend fields the app updates.
package com.netease.nimlib.sdk.friend.constant;

public enum FriendFieldEnum {
    ALIAS
}
