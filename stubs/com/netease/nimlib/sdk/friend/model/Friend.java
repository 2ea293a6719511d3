// Stand-in for NetEase IM (nimlib) Friend: a friend's account and the alias I gave them.
package com.netease.nimlib.sdk.friend.model;

public class Friend {
    private final String account, alias;

    public Friend(String account, String alias) {
        this.account = account;
        this.alias = alias;
    }

    public String getAccount() {
        return account;
    }

    public String getAlias() {
        return alias;
    }
}
