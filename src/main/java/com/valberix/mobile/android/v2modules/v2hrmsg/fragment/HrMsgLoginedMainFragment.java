/*
 * HR variant of the logged-in message home. It fills the category style list from HrMsgDataAdapter
 * and opens one of four type-specific list screens when a category is tapped. It also wires the
 * embedded RecentContactsFragment so that taps open chat sessions. The data getters fall back to
 * the base class while the adapter is null, and the category list reloads whenever a started
 * screen returns.
 */
package com.valberix.mobile.android.v2modules.v2hrmsg.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.netease.nim.uikit.recent.RecentContactsCallback;
import com.netease.nim.uikit.recent.RecentContactsFragment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.support.PrefsUtil;
import com.valberix.mobile.android.common.fragment.task.HandlerTask;
import com.valberix.mobile.android.common.launch.LoginHelper;
import com.valberix.mobile.android.common.widget.mlist.StyleList;
import com.valberix.mobile.android.v2modules.v2hrmsg.activity.HrHuodongMsgListActivity;
import com.valberix.mobile.android.v2modules.v2hrmsg.activity.HrKechengMsgListActivity;
import com.valberix.mobile.android.v2modules.v2hrmsg.activity.HrQiuzhiMsgListActivity;
import com.valberix.mobile.android.v2modules.v2hrmsg.activity.HrXiaoyiMsgListActivity;
import com.valberix.mobile.android.v2modules.v2hrmsg.adapter.HrMsgDataAdapter;
import com.valberix.mobile.android.v2modules.v2msg.fragment.MsgLoginedMainFragment;
import com.valberix.mobile.android.v3modules.v3talentmy.session.ChatSessionLauncher;

import java.util.List;
import java.util.Map;

/**
 * HR消息登陆后主界面.
 *
 */
public class HrMsgLoginedMainFragment extends MsgLoginedMainFragment {
    private HrMsgDataAdapter dataAdapter;
    private RecentContactsFragment fragment;
    private TextView recent_what;



    @Override
    protected void initDataAdapter() {
        // Stores the company-user flag under the "ishr" preference before the adapter is created.
        PrefsUtil.putBoolean(mFrameActivity, "ishr", LoginHelper.isCompanyUser());
        dataAdapter = new HrMsgDataAdapter(this);
    }

    @Override
    protected void initWidget(View contentView) {
        // Order matters: the holder is set up before either data set is applied, and recent_what
        // is assigned before callback() installs code that writes to it.
        initMsgClazzHolder(contentView);
        setLocalHrMsgClazzStyleListData();
        setRemoteHrMsgClazzStyleListData();
        recent_what = (TextView) contentView.findViewById(R.id.recent_what);
        callback();
    }

    @Override
    protected List<Map<String, Object>> getLocalHrMsgClazzStyleListData() {
        // Null until initDataAdapter runs; until then the base-class local data is used.
        if (dataAdapter != null) {
            return dataAdapter.getLocalList();
        }
        return super.getLocalHrMsgClazzStyleListData();
    }

    @Override
    protected List<Map<String, Object>> getRemoteHrMsgClazzStyleListData() {
        if (dataAdapter != null) {
            return dataAdapter.loadClazzList();
        }
        // Without an adapter, the remote list falls back to the local one, which in turn falls
        // back to the base class.
        return getLocalHrMsgClazzStyleListData();
    }

    @Override
    protected StyleList.OnItemClickListener getMsgClazzOnItemClickListener() {
        return new StyleList.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position, Object data) {
                // Row order is fixed: positions 0 to 3 map to types "2", "4", "5" and "6", each
                // matching the code of the screen's adapter; other positions do nothing.
                switch (position) {
                    case 0: //椅子小助手
                        seeTypeMsg("2");
                        // All four screens share request code 103, so onActivityResult cannot tell
                        // them apart.
                        startActivityForResult(new Intent(mFrameActivity, HrXiaoyiMsgListActivity.class), 103);
                        break;

                    case 1: //招聘小助手
                        seeTypeMsg("4");
                        startActivityForResult(new Intent(mFrameActivity, HrQiuzhiMsgListActivity.class), 103);
                        break;
                    case 2: //活动小助手
                        seeTypeMsg("5");
                        startActivityForResult(new Intent(mFrameActivity, HrHuodongMsgListActivity.class), 103);
                        break;

                    case 3: //课程小助手
                        seeTypeMsg("6");
                        startActivityForResult(new Intent(mFrameActivity, HrKechengMsgListActivity.class), 103);
                        break;
                }
            }
        };
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads the category list on any result, whatever the request or result code.
        setRemoteHrMsgClazzStyleListData();
    }

    /**
     * 读取某类型的消息
     */
    public void seeTypeMsg(final String mesType) {
        // The request runs in HandlerTask's doWork hook; onMessage is empty, so this task triggers
        // no follow-up.
        HandlerTask seeTypeMsgTask = new HandlerTask() {
            @Override
            protected void onMessage() {
            }

            @Override
            protected void doWork() {
                // Needs dataAdapter to exist and its init to have created the request object.
                dataAdapter.requestMsgType(mesType);
            }
        };
        seeTypeMsgTask.execute();
    }

    public void callback() {
        // The cast assumes the child fragment at id_recent_fragment is a RecentContactsFragment;
        // if none is found, setCallback fails.
        fragment = (RecentContactsFragment) getChildFragmentManager().findFragmentById(R.id.id_recent_fragment);
        fragment.setCallback(new RecentContactsCallback() {
            @Override
            public String getDigestOfAttachment(MsgAttachment msgAttachment) {
                // Both digest hooks return null and supply no custom text.
                return null;
            }

            @Override
            public String getDigestOfTipMsg(RecentContact recentContact) {
                return null;
            }

            @Override
            public void onItemIsnull(boolean isnull) {
                // Hides the label when isnull is true and shows it otherwise; the text is set
                // again on every call.
                recent_what.setVisibility(isnull ? View.GONE : View.VISIBLE);
                recent_what.setText("最近联系的牛人");
            }

            @Override
            public void onRecentContactsLoaded() {

            }

            @Override
            public void onUnreadCountChange(int i) {

            }

            @Override
            public void onItemClick(RecentContact recent) {
                // P2P sessions pass the contact id as both arguments, and every other session type
                // opens with a null class argument.
                if (recent.getSessionType() == SessionTypeEnum.P2P) {
                    ChatSessionLauncher.openP2PSession(mFrameActivity, recent.getContactId(),recent.getContactId());
                } else {
                    ChatSessionLauncher.openSession(mFrameActivity, recent.getContactId(), (Class) null);
                }
            }
        });
    }
}
