/*
 * Shows one IM friend, picked by the "position" parameter, and lets the user chat with them or
 * edit the remark shown under the name. getFriend reloads the friend list on every call, sorts it
 * by account and indexes it by position. That is the same order the friends list screen used to
 * compute the index. The remark round trip sends the shown text to RemarkActivity under
 * REQUEST_REMARK. onActivityResult then takes result 101, updates the TextView and writes the new
 * text as the friend's IM alias. initWidget must run before either click path, because both read
 * remarkView.
 */
package com.valberix.mobile.android.v3modules.v3talentmy.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bellelix.yizitv.R;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.FriendFieldEnum;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;
import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.aframe.model.adapter.FragmentDataAdapter;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.ViewUtil;
import com.valberix.mobile.android.v3modules.v3talentmy.activity.RemarkActivity;
import com.valberix.mobile.android.v3modules.v3talentmy.adapter.FriendPicAdapter;
import com.valberix.mobile.android.v3modules.v3talentmy.model.FriendListModel;
import com.valberix.mobile.android.v3modules.v3talentmy.session.ChatSessionLauncher;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 管理好友: the friend at the stored "position" (head picture, name, account), a button to chat
 * with them and one to edit the remark shown under the name (kept as the friend's alias in the IM).
 */
public class ManageFriendFragment extends BaseFrameFragment {
    /**
     * Request code that lets onActivityResult tell the remark editor's answer apart from any other
     * result.
     */
    private static final int REQUEST_REMARK = 1;
    private FriendPicAdapter adapter;
    private TextView remarkView;

    /**
     * Read from the activity's parameters on every call and converted from its string form. For
     * example, "2" selects the third friend in account order.
     */
    private int getPosition() {
        return DataUtils.toInt(getParamStringActivity("position"));
    }

    @Override
    protected FragmentDataAdapter getPlaneDataAdapter() {
        // Created once and reused, so the adapter and getFriend always work from the same
        // position.
        if (adapter == null) {
            adapter = new FriendPicAdapter(this, getPosition());
        }
        return adapter;
    }

    @Override
    protected int getLayout() {
        return R.layout.v3_manage_friend;
    }

    @Override
    protected void initWidget(View view) {
        // The remark text shown here is what is sent to the editor, and it is replaced by the
        // edited value when the editor returns.
        remarkView = (TextView) view.findViewById(R.id.my_friend_sign2);
        ViewUtil.findAndBindClick(view, R.id.btn_send_message, this);
        ViewUtil.findAndBindClick(view, R.id.ll_remark, this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_send_message) {
            // Looked up again at click time. When the position is past the end of the current
            // list, this is null and no chat opens.
            UserInfoProvider.UserInfo friend = getFriend();
            if (friend != null) {
                ChatSessionLauncher.startChat(mFrameActivity, friend.getAccount(), friend.getName());
            }
        } else if (v.getId() == R.id.ll_remark) {
            Intent intent = new Intent(mFrameActivity, RemarkActivity.class);
            // The current remark goes along so the editor starts prefilled with it.
            intent.putExtra("remark", remarkView.getText().toString());
            startActivityForResult(intent, REQUEST_REMARK);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 101 is the code RemarkFragment sets on save. Leaving the editor any other way keeps both
        // the shown text and the alias unchanged.
        if (requestCode == REQUEST_REMARK && resultCode == 101 && data != null) {
            remarkView.setText(data.getStringExtra("remark"));
            UserInfoProvider.UserInfo friend = getFriend();
            if (friend != null) { // kept as the friend's alias in the IM
                // Only the ALIAS field is sent, so the friend's other fields are left as they are.
                Map<FriendFieldEnum, Object> fields = new HashMap<FriendFieldEnum, Object>();
                fields.put(FriendFieldEnum.ALIAS, data.getStringExtra("remark"));
                NIMClient.getService(FriendService.class).updateFriendFields(friend.getAccount(), fields);
            }
        }
    }

    /** The friend at the stored position of the friends sorted by account, or null. */
    private UserInfoProvider.UserInfo getFriend() {
        List<UserInfoProvider.UserInfo> friends = NimUIKit.getContactProvider().getUserInfoOfMyFriends();
        if (friends == null || getPosition() >= friends.size()) {
            return null;
        }
        // Sorts the returned list in place. This order must match the friends list screen's, or
        // the position would point at a different friend.
        new FriendListModel(mFrameActivity).sortByAccount(friends);
        return friends.get(getPosition());
    }
}
