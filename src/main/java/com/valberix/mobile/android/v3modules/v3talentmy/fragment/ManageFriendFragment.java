package com.valberix.mobile.android.v3modules.v3talentmy.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bellelix.yizitv.R;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;
import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.aframe.model.adapter.FragmentDataAdapter;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.ViewUtil;
import com.valberix.mobile.android.v3modules.v3talentmy.activity.RemarkActivity;
import com.valberix.mobile.android.v3modules.v3talentmy.adapter.FriendPicAdapter;
import com.valberix.mobile.android.v3modules.v3talentmy.model.FriendListModel;
import com.valberix.mobile.android.v3modules.v3talentmy.session.ChatSessionLauncher;

import java.util.List;

/**
 * 管理好友: the friend at the stored "position" (head picture, name, account), a button to chat
 * with them and one to edit the remark shown under the name.
 */
public class ManageFriendFragment extends BaseFrameFragment {
    private static final int REQUEST_REMARK = 1;
    private FriendPicAdapter adapter;
    private TextView remarkView;

    private int getPosition() {
        return DataUtils.toInt(getParamStringActivity("position"));
    }

    @Override
    protected FragmentDataAdapter getPlaneDataAdapter() {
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
        remarkView = (TextView) view.findViewById(R.id.my_friend_sign2);
        ViewUtil.findAndBindClick(view, R.id.btn_send_message, this);
        ViewUtil.findAndBindClick(view, R.id.ll_remark, this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_send_message) {
            List<UserInfoProvider.UserInfo> friends = NimUIKit.getContactProvider().getUserInfoOfMyFriends();
            if (friends != null && getPosition() < friends.size()) {
                new FriendListModel(mFrameActivity).sortByAccount(friends);
                UserInfoProvider.UserInfo friend = friends.get(getPosition());
                ChatSessionLauncher.startChat(mFrameActivity, friend.getAccount(), friend.getName());
            }
        } else if (v.getId() == R.id.ll_remark) {
            Intent intent = new Intent(mFrameActivity, RemarkActivity.class);
            intent.putExtra("remark", remarkView.getText().toString());
            startActivityForResult(intent, REQUEST_REMARK);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_REMARK && resultCode == 101 && data != null) {
            remarkView.setText(data.getStringExtra("remark"));
        }
    }
}
