package com.valberix.mobile.android.v3modules.v3talentmy.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.fragment.PullRefreshFragment;
import com.valberix.mobile.android.aframe.model.adapter.DataListAdapter;
import com.valberix.mobile.android.v3modules.v3talentmy.activity.ManageFriendActivity;
import com.valberix.mobile.android.v3modules.v3talentmy.adapter.FriendListAdapter;
import com.valberix.mobile.android.v3modules.v3talentmy.session.ChatSessionLauncher;

import java.util.List;

/**
 * 我的好友: "我的群组" first, then the IM friends sorted by account. "我的群组" lists the IM groups the
 * user has joined, each opening its group chat; a friend opens the manage screen with the friend's
 * index in that sorted list.
 */
public class TalentMyFriendFragment extends PullRefreshFragment {
    private FriendListAdapter friendAdapter;

    @Override
    protected int getLayout() {
        return R.layout.v3_talent_my_friend;
    }

    @Override
    protected DataListAdapter getDataAdapter() {
        if (friendAdapter == null) {
            friendAdapter = new FriendListAdapter(this);
        }
        return friendAdapter;
    }

    @Override
    protected Integer getNullDisplayImageResource() {
        return R.drawable.null_data_image;
    }

    @Override
    protected String getNullTextview() {
        return "还没有好友";
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list's header takes position 0 and "我的群组" is row 0 of the data, so friend i is
        // at position i + 2.
        int friendIndex = position - 2;
        if (friendIndex == -1) {
            final List<Team> teams = NIMClient.getService(TeamService.class).queryTeamListBlock();
            String[] names = new String[teams.size()];
            for (int i = 0; i < names.length; i++) {
                names[i] = teams.get(i).getName();
            }
            new AlertDialog.Builder(mFrameActivity).setTitle("我的群组")
                    .setItems(names, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ChatSessionLauncher.startTeam(mFrameActivity, teams.get(which).getId(), null);
                        }
                    }).show();
        } else if (friendIndex >= 0) {
            Intent intent = new Intent(mFrameActivity, ManageFriendActivity.class);
            intent.putExtra("position", String.valueOf(friendIndex));
            startActivity(intent);
        }
    }
}
