// Stand-in for NetEase IM (nimlib) Team: a group.
package com.netease.nimlib.sdk.team.model;

public class Team {
    private final String id;

    public Team(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    /** The in-process IM makes a group when its first member joins, under its id alone, so the id is its name. */
    public String getName() {
        return id;
    }
}
