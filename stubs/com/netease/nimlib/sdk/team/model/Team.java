// Stand-in for NetEase IM (nimlib) Team: a group and its member count.
package com.netease.nimlib.sdk.team.model;

public class Team {
    private final String id;
    private final int memberCount;

    public Team(String id, int memberCount) {
        this.id = id;
        this.memberCount = memberCount;
    }

    public String getId() {
        return id;
    }

    public int getMemberCount() {
        return memberCount;
    }
}
