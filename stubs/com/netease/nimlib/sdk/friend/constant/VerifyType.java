// Stand-in for NetEase IM (nimlib) VerifyType: add a friend directly or ask first.
package com.netease.nimlib.sdk.friend.constant;

public enum VerifyType {
    DIRECT_ADD, VERIFY_REQUEST
}
