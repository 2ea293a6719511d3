// Stand-in for NetEase IM UIKit TeamDataCache: the in-process IM keeps no team nicknames.
package com.netease.nim.uikit.cache;

public class TeamDataCache {
    private static final TeamDataCache INSTANCE = new TeamDataCache();

    public static TeamDataCache getInstance() {
        return INSTANCE;
    }

    public String getTeamNick(String teamId, String account) {
        return null;
    }
}
