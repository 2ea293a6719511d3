/*
 * Builds the logged-in message home page. It has a panel of message categories backed by
 * TalentMsgClazzModel and an embedded recent-contacts chat list. initWidget stores whether the
 * user is a company user, fills the category panel first from the local list and then from the
 * loaded one, and then wires the recent-contacts callback. Tapping a category marks its type as
 * read through the model and opens that category's list activity for a result. Any result
 * refreshes the category panel.
 */
package com.valberix.mobile.android.v2modules.v2talmsg.fragment;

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
import com.valberix.mobile.android.v2modules.v2msg.fragment.MsgLoginedMainFragment;
import com.valberix.mobile.android.v2modules.v2talmsg.activity.TalentHuodongMsgListActivity;
import com.valberix.mobile.android.v2modules.v2talmsg.activity.TalentKechengMsgListActivity;
import com.valberix.mobile.android.v2modules.v2talmsg.activity.TalentQiuzhiMsgListActivity;
import com.valberix.mobile.android.v2modules.v2talmsg.activity.TalentXiaoyiMsgListActivity;
import com.valberix.mobile.android.v2modules.v2talmsg.model.adapter.TalentMsgClazzModel;
import com.valberix.mobile.android.v3modules.v3talentmy.session.ChatSessionLauncher;
import com.valberix.mobile.android.v3modules.v3talentmy.session.attachment.StickerAttachment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TalentMsgLoginedMainFragment extends MsgLoginedMainFragment {

    /**
     * Created in initDataAdapter. The list getters below fall back to the parent's data while it
     * is still null.
     */
    private TalentMsgClazzModel dataAdapter;
    private RecentContactsFragment fragment;
    private HashMap<String, Object> map;
    private TextView recent_what;


    @Override
    protected void initDataAdapter() {
        dataAdapter = new TalentMsgClazzModel(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.v2_common_msg_clazz_layout_v3;
    }

    @Override
    protected void initWidget(View view) {
        // Saved under the "ishr" preference key on every initWidget call, so the stored flag
        // follows the current login.
        PrefsUtil.putBoolean(mFrameActivity, "ishr",LoginHelper.isCompanyUser());
        initMsgClazzHolder(view);  //初始化  消息面板的视图Holder

        setLocalTalentMsgClazzStyleListData();   //设置样式列表数据  从父Fragment中
        setRemoteTalentMsgClazzStyleListData();   //获取数据并设置列表

        // recent_what must be assigned before callback() runs, because onItemIsnull writes to it.
        recent_what = (TextView) view.findViewById(R.id.recent_what);

        callback();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    //本地模式 方法
    @Override
    protected List<Map<String, Object>> getLocalTalentMsgClazzStyleListData() {
        // Uses the model's local list when the model exists. Otherwise it uses the parent's
        // default list.
        return dataAdapter != null ? (dataAdapter.getLocalClazzList()) : super.getLocalTalentMsgClazzStyleListData();
    }

    @Override
    protected List<Map<String, Object>> getRemoteTalentMsgClazzStyleListData() {
        // Falls back to the local getter when no model exists, so both getters return the parent's
        // default before initDataAdapter runs.
        return dataAdapter != null ? dataAdapter.loadClazzList() : getLocalTalentMsgClazzStyleListData();
    }

    @Override
    protected StyleList.OnItemClickListener getMsgClazzOnItemClickListener() {
        return new StyleList.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object itemData) {
                // Each position pairs a message-type string with a list activity and a request
                // code. For example, 0 gives "1", TalentXiaoyiMsgListActivity and 100, and 3 gives
                // "6", TalentKechengMsgListActivity and 103. Each type string equals the
                // getMsgType of that activity's adapter, so both must be changed together. The
                // type is marked read before the activity opens. Positions outside 0–3 do nothing.
                switch (position) {
                    case 0:
                        seeTypeMsg("1");
                        startActivityForResult(new Intent(mFrameActivity, TalentXiaoyiMsgListActivity.class), 100);
                        break;
                    case 1:
                        seeTypeMsg("3");
                        startActivityForResult(new Intent(mFrameActivity, TalentQiuzhiMsgListActivity.class), 101);
                        break;
                    case 2:
                        seeTypeMsg("5");
                        startActivityForResult(new Intent(mFrameActivity, TalentHuodongMsgListActivity.class), 102);
                        break;
                    case 3:
                        seeTypeMsg("6");
                        startActivityForResult(new Intent(mFrameActivity, TalentKechengMsgListActivity.class), 103);
                        break;
                    default:
                        break;
                }
            }
        };
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request and result codes are not checked, so returning from any of the four category
        // lists reloads the panel.
        setRemoteTalentMsgClazzStyleListData();//刷新消息分类列表
    }
    /**
     * readMessage runs in the HandlerTask's doWork. onMessage is empty, so nothing on this screen
     * reacts when it finishes.
     */
    public void seeTypeMsg(final String mesType) {
        new HandlerTask() {
            @Override
            protected void onMessage() {
            }

            @Override
            protected void doWork() {
                dataAdapter.readMessage(mesType);
            }
        }.execute();
    }
    public void callback(){
        fragment = new RecentContactsFragment();
        // The layout from getLayout must host a RecentContactsFragment under id_recent_fragment.
        // Otherwise findFragmentById returns null and setting the callback fails.
        fragment = (RecentContactsFragment) this.getChildFragmentManager().findFragmentById(R.id.id_recent_fragment);
        fragment.setCallback(new RecentContactsCallback() {
            @Override
            public void onRecentContactsLoaded() {

            }

            @Override
            public void onUnreadCountChange(int unreadCount) {

            }

            @Override
            public void onItemClick(RecentContact recent) {
                // Peer-to-peer sessions pass the contact id both as the account and as the second
                // argument. Team sessions pass the id with null.
                if (recent.getSessionType() == SessionTypeEnum.P2P) {
                    ChatSessionLauncher.startP2P(mFrameActivity, recent.getContactId(), recent.getContactId());
                } else {
                    ChatSessionLauncher.startTeam(mFrameActivity, recent.getContactId(), null);
                }
            }

            @Override
            public String getDigestOfAttachment(MsgAttachment attachment) {

                // Only sticker attachments get a digest text here; every other attachment gets
                // null.
                if (attachment instanceof StickerAttachment) {
                    return "[贴图]";
                }

                return null;
            }

            @Override
            public String getDigestOfTipMsg(RecentContact recent) {
                return null;
            }

            @Override
            public void onItemIsnull(boolean flag) {
                // flag true hides the label; flag false shows it with its fixed text.
                recent_what.setVisibility(flag == true ? View.GONE : View.VISIBLE);
                recent_what.setText("最近联系的企业");

            }
        });
    }
}
