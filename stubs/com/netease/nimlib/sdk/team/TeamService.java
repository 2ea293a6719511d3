// Stand-in for NetEase IM (nimlib) TeamService: joining a group kept by the in-process IM (809 = already a member),
// and the groups the logged-in account is a member of.
package com.netease.nimlib.sdk.team;

import com.netease.nimlib.sdk.InProcessIM;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TeamService {
    public InvocationFuture<Team> applyJoinTeam(String teamId, String postscript) {
        String me = InProcessIM.account;
        if (me == null) return InvocationFuture.fail(1000);
        if (teamId == null || teamId.length() == 0) return InvocationFuture.fail(803);
        synchronized (InProcessIM.class) {
            Set<String> members = InProcessIM.teams.get(teamId);
            // A group id not seen before is created here on the first apply, whereas NIM fails an
            // apply to a group that does not exist.
            if (members == null) {
                members = new HashSet<String>();
                InProcessIM.teams.put(teamId, members);
            }
            if (!members.add(me)) return InvocationFuture.fail(809);
            return InvocationFuture.ok(new Team(teamId));
        }
    }

    public List<Team> queryTeamListBlock() {
        List<Team> mine = new ArrayList<Team>();
        synchronized (InProcessIM.class) {
            for (Map.Entry<String, Set<String>> team : InProcessIM.teams.entrySet()) {
                if (team.getValue().contains(InProcessIM.account)) mine.add(new Team(team.getKey()));
            }
        }
        return mine;
    }
}
