package com.valberix.mobile.android.v3modules.v3talentmy.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.fragment.PullRefreshFragment;
import com.valberix.mobile.android.aframe.model.adapter.DataListAdapter;
import com.valberix.mobile.android.v3modules.v3talentmy.activity.ManageFriendActivity;
import com.valberix.mobile.android.v3modules.v3talentmy.adapter.FriendListAdapter;

/**
 * 我的好友: "我的群组" first, then the IM friends sorted by account. A friend opens the manage
 * screen with the friend's index in that sorted list.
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
        if (friendIndex >= 0) {
            Intent intent = new Intent(mFrameActivity, ManageFriendActivity.class);
            intent.putExtra("position", String.valueOf(friendIndex));
            startActivity(intent);
        }
    }
}
