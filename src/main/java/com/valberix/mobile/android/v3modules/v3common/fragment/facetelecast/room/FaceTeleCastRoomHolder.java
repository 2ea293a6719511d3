/*
 * Base holder for a live-broadcast room screen built on NetEase NIM chat rooms. It binds the
 * room's header, member strip, input area and heart view, then joins a room. Each successful step
 * starts the next: enterChatRoom, fetchRoomInfo, then the creator's member record, then the guest
 * and online member lists, and finally the observers are registered. Control traffic is sent as
 * chat-room text: JSON carrying a "ChatRoomRequestProtocol" marker and a numeric "type".
 * handleRoomMessages reads it and calls protected hooks that subclasses override. The shared state
 * across these callbacks is castState, hostMember and stateCode.
 */
package com.valberix.mobile.android.v3modules.v3common.fragment.facetelecast.room;

import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.LoginSyncDataStatusObserver;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nim.uikit.session.module.Container;
import com.netease.nim.uikit.session.module.ModuleProxy;
import com.netease.nim.uikit.session.module.input.InputPanel;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.constant.MemberType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomStatusChangeData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.friend.model.AddFriendNotify;
import com.netease.nimlib.sdk.msg.SystemMessageObserver;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SystemMessageType;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.SystemMessage;
import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.holder.BaseHolder;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.DialogHelper;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.ToastUtil;
import com.valberix.mobile.android.aframe.support.ScreenUtils;
import com.valberix.mobile.android.aframe.support.ViewUtil;
import com.valberix.mobile.android.aframe.support.BitmapDecoder;
import com.valberix.mobile.android.aframe.support.JsonUtils;
import com.valberix.mobile.android.aframe.support.LogUtils2;
import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.aframe.widget.imageView.CircleImageView;
import com.valberix.mobile.android.aframe.widget.resizelinearlayout.ResizeLinearLayout;
import com.valberix.mobile.android.common.launch.NimSessionManager;
import com.valberix.mobile.android.common.launch.StateFlag;
import com.valberix.mobile.android.common.callback.ActCallbackListener;
import com.valberix.mobile.android.common.callback.BooleanCheckListener;
import com.valberix.mobile.android.common.fragment.task.HandlerTask;
import com.valberix.mobile.android.common.widget.castview.CastHerartView;
import com.valberix.mobile.android.modules.v2postdetail.data.PostListDataSource;
import com.valberix.mobile.android.v2modules.v2common.utils.AppConstants;
import com.valberix.mobile.android.v2modules.v2hrfindtalent.activity.HrSeeTalentResumeDetailActivity;
import com.valberix.mobile.android.v3modules.v3common.castabout.tracking.CastRoomManager;
import com.valberix.mobile.android.v3modules.v3common.castabout.tracking.CastRoomManager.MemberChangeListener;
import com.valberix.mobile.android.v3modules.v3common.castabout.tracking.TrackingState;
import com.valberix.mobile.android.v3modules.v3common.castabout.panel.ChatRoomMessagePanel;
import com.valberix.mobile.android.v3modules.v3common.commonview.cast.CastPostListView;
import com.valberix.mobile.android.v3modules.v3common.commonview.cast.HrCardView;
import com.valberix.mobile.android.v3modules.v3common.commonview.cast.CastOrderView;
import com.valberix.mobile.android.v3modules.v3common.commonview.cast.TalentCardPopup;
import com.valberix.mobile.android.v3modules.v3common.commonview.cast.LoadingPopup;
import com.valberix.mobile.android.v3modules.v3common.commonview.cast.SharePopup;
import com.valberix.mobile.android.v3modules.v3common.commonview.cast.ThresholdLevelView;
import com.valberix.mobile.android.v3modules.v3common.commonview.horizontallistview.HorizontalListView;
import com.valberix.mobile.android.v3modules.v3common.fragment.facetelecast.ChatRoomMemberAdapter;
import com.valberix.mobile.android.v3modules.v3common.fragment.facetelecast.CommonFaceTeleCastFragment;
import com.valberix.mobile.android.v3modules.v3common.fragment.facetelecast.model.LiveRoomInfo;
import com.valberix.mobile.android.v3modules.v3common.videoTalk.activity.AVChatActivity;
import com.valberix.mobile.android.v3modules.v3hrfacecast.webcast.WebcastRequestModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Subclasses supply the behaviour behind the empty protected hooks (onAdminAdded, onAdminRemoved,
 * onOwnerCanceled, showCastStopped, playPullUrl). Any extra input actions come from
 * createInputActions.
 */
public abstract class FaceTeleCastRoomHolder extends BaseHolder {
    private static final String TAG = FaceTeleCastRoomHolder.class.getSimpleName();
    private List<ChatRoomMember> memberData;
    private CircleImageView headImage;
    private TextView nameView;
    private TextView roomNameView;
    private TextView typeView;
    private HorizontalListView memberList;
    private ChatRoomMemberAdapter memberAdapter;
    private TextView memberCountView;
    private ActCallbackListener enterRoomCallback;
    /**
     * Room and broadcaster data gathered from the NIM callbacks: room id, creator account, host
     * user id, type, name and watcher count. Nearly every branch compares getCreateAccountId()
     * with BaseApplication.getMainAppKey() to decide whether the current user is the broadcaster.
     * It is created in initWidget, before any listener can read it.
     */
    private LiveRoomInfo castState;
    private ImageView closeButton;
    private LoadingPopup loadingPopup;
    /**
     * The current user's own member record, taken from the enterChatRoom result, not the
     * broadcaster's. Its MemberType (ADMIN or CREATOR) chooses which control codes are sent. The
     * card popups and onLeaveRoom dereference it, so they expect a successful joinChatRoom first.
     */
    private ChatRoomMember hostMember;

    private ResizeLinearLayout mainLayout;
    private ImageView orderMemberView;
    /**
     * Receives the outcome of the close confirmation in closeCast: the room id when the current
     * user is the creator, otherwise null.
     */
    protected ActCallbackListener closeCallback;
    private View stopCastView;
    protected InputPanel inputPanel;


    private ImageView switchCameraView;
    protected ImageView postListView;
    protected ImageView postResumeView;
    private ImageView settingView;
    private View sendMessageView;
    private View sharePanel;
    private View inputLayout;
    protected ChatRoomMessagePanel messagePanel;

    private int[] giftPrices;//礼品价格集合
    /**
     * Row 0 comes from the gift_int1 resource. The other rows reference giftPriceList and
     * giftPrices, which are not assigned here and so stay null, and initGiftData only reads row 0.
     */
    private int[][] giftPriceTable;
    protected ImageView gifView;
    private String[] giftNames;//礼品名称集合
    private String[] giftDescs;//礼品描述集合
    private String[][] giftNameTable;
    private LinearLayout giftContainer;//礼物弹框布局

    /**
     * One list per gift page; each page holds maps with the keys "icon", "name" and "pice", built
     * in initGiftData.
     */
    private List<List<Map<String, Object>>> giftPages;
    private List<Map<String, Object>> giftItems;//礼物名称 价格 icon
    private int selectedGift = -1;
    private int selectedPage = -1;
    private int[] giftPriceList;//礼物价格

    /**
     * Distinct from castState's room id. The methods shown read and write castState.getRoomId()
     * instead of this field.
     */
    protected String roomId = "";

    /**
     * Matches only AddFriend system messages and branches on the four friend events. No branch
     * does anything yet, so receiving such a message has no visible effect.
     */
    Observer<SystemMessage> systemMessageObserver =
            new Observer<SystemMessage>() {
                @Override
                public void onEvent(SystemMessage message) {
                    if (message.getType() == SystemMessageType.AddFriend) {
                        AddFriendNotify attachData = (AddFriendNotify) message.getAttachObject();

                        if (attachData != null) {
                            // 对方直接添加你为好友
                            if (attachData.getEvent() == AddFriendNotify.Event.RECV_ADD_FRIEND_DIRECT) {
                            } else if (attachData.getEvent() == AddFriendNotify.Event.RECV_AGREE_ADD_FRIEND) {
                            } else if (attachData.getEvent() == AddFriendNotify.Event.RECV_REJECT_ADD_FRIEND) {
                            } else if (attachData.getEvent() == AddFriendNotify.Event.RECV_ADD_FRIEND_VERIFY_REQUEST) {
                            }
                        }
                    }
                }
            };



    /**
     * Only statuses not matched by the earlier branches and not flagged wontAutoLogin reach the
     * else block, and of those only NET_BROKEN triggers a new NIM login and a toast. Every status,
     * including the ignored ones, is logged at the end.
     */
    Observer<ChatRoomStatusChangeData> onlineStatusObserver = new Observer<ChatRoomStatusChangeData>() {

        @Override
        public void onEvent(ChatRoomStatusChangeData chatRoomStatusChangeData) {
            if (chatRoomStatusChangeData.status == StatusCode.CONNECTING) {
            } else if (chatRoomStatusChangeData.status == StatusCode.UNLOGIN) {
                LogUtils2.logInfo("UNLOGIN", "nulogin");
            } else if (chatRoomStatusChangeData.status == StatusCode.LOGINING) {
            } else if (chatRoomStatusChangeData.status == StatusCode.LOGINED) {
            } else if (chatRoomStatusChangeData.status.wontAutoLogin()) {
            } else {
                // NimSessionManager.login2 starts a fresh login; this observer does not re-enter
                // the chat room itself.
                if (chatRoomStatusChangeData.status == StatusCode.NET_BROKEN) {
                    //网络断开时重新登录
                    new NimSessionManager(activity).login2();
                    Toast.makeText(activity, com.bellelix.yizitv.R.string.net_broken, Toast.LENGTH_SHORT).show();
                }
            }
            LogUtils2.logInfo(TAG, "Chat Room Online Status:" + chatRoomStatusChangeData.status.name());
        }
    };

    /**
     * Keeps the horizontal member strip and the "N人在看" count in step with the member changes that
     * CastRoomManager reports. registerObservers attaches it once the initial member load
     * completes.
     */
    MemberChangeListener memberChangeListener = new MemberChangeListener() {

        @Override
        public void onMemberAdded(ChatRoomMember member) {
            // The broadcaster is kept out of the strip. A member with an empty account is still
            // added, because the empty check short-circuits before the creator comparison.
            if (StringUtils.isEmpty(member.getAccount()) || !member.getAccount().equals(castState.getCreateAccountId())) {
                getMemberAdapter().addMember(member);
                updateMemberCount(getMemberAdapter().getCount());
            }
        }

        @Override
        public void onMemberRemoved(ChatRoomMember member) {
            // Removal is not filtered, so a removed creator is passed to the adapter even though
            // it was never added.
            getMemberAdapter().removeMember(member);
            updateMemberCount(getMemberAdapter().getCount());
        }
    };

    /**
     * Being kicked drops this room from CastRoomManager through leaveChatRoom and then finishes
     * the hosting activity. The toast uses the application context so it survives the activity's
     * end.
     */
    Observer<ChatRoomKickOutEvent> kickOutObserver = new Observer<ChatRoomKickOutEvent>() {
        @Override
        public void onEvent(ChatRoomKickOutEvent chatRoomKickOutEvent) {
            Toast.makeText(BaseApplication.getInstance(), "您被踢出聊天室.", Toast.LENGTH_SHORT).show();
            leaveChatRoom();
            activity.finish();
        }
    };

    /**
     * Last threshold chosen in ThresholdLevelView. The settings popup is opened with it and it is
     * read back on dismiss, so the choice persists while this holder lives.
     */
    private String thresholdLevel = "lev0";
    /**
     * Current member sort key. "CAST_ORDER_TIME" is the default and is the one key that reloads
     * from the server instead of sorting locally.
     */
    private String orderKey = "CAST_ORDER_TIME";
    /**
     * Call state placed in control messages when showState is true. Joining sets "1", accepting a
     * video call from a card sets "4", and onLeaveRoom resets "4" back to "1".
     */
    private String stateCode = "1";

    /**
     * Room messages are run through handleRoomMessages first, so protocol commands act before the
     * same messages reach the panel. Null entries are only logged; the whole list, nulls included,
     * is still passed to the message panel.
     */
    Observer<List<ChatRoomMessage>> messageObserver = new Observer<List<ChatRoomMessage>>() {
        @Override
        public void onEvent(List<ChatRoomMessage> messages) {
            if (messages == null || messages.isEmpty()) {
                return;
            }

            //控制信息处理
            handleRoomMessages(messages);

            for (IMMessage msg : messages) {
                if (msg == null) {
                    LogUtil.e(TAG, "receive chat room message null");
                }
            }
            // 显示消息到列表
            messagePanel.addMessages(messages);

        }
    };
    /**
     * The room-message path actually wired up: registerObservers hands it to
     * CastRoomManager.setRoomCallback. Anything that is not a non-empty List is dropped, and
     * messagePanel is null-checked because messages can arrive before initInputPanel has run.
     */
    ActCallbackListener messageCallback = new ActCallbackListener() {
        @Override
        public void actCallback(boolean success, Object data) {

            if (data == null)
                return;
            if (!(data instanceof List))
                return;
            List<ChatRoomMessage> messages = (List<ChatRoomMessage>) data;
            if (messages == null || messages.isEmpty()) {
                return;
            }
            //控制信息处理
            handleRoomMessages(messages);
            if (messagePanel != null) {
                messagePanel.addMessages(messages);
            }
        }
    };

    /**
     * Timestamp in milliseconds of the last type "7" heart-count broadcast. It works with
     * sendInterval to limit sendApprovingCount to one send per second.
     */
    private long lastSendTime = 0;
    private long sendInterval = 1000;
    /**
     * Share click guard. The share click clears it and shareCast sets it back, either when its
     * request finishes or at once for an empty userType, so repeated taps during a request start
     * no second request.
     */
    private boolean canShare = true;


    protected CastHerartView heartView;
    /**
     * Guards closeAndSubmitPraise so the close and praise requests are made only once.
     */
    private boolean closeSubmitted = false;
    /**
     * When true and the current user is the creator, closeCast finishes the activity at once
     * without the confirmation dialog.
     */
    private boolean closePopWindow = false;

    public FaceTeleCastRoomHolder(BaseFrameFragment mFrameFragment) {
        super(mFrameFragment);
    }

    @Override
    public int getLayout() {
        return com.bellelix.yizitv.R.layout.v3_hr_face_telecast_include_start;
    }


    public String getState() {
        return stateCode;
    }

    public void setState(String state) {
        this.stateCode = state;
    }

    @Override
    public void initWidget(View view) {
        // castState must exist before anything else, because listeners and later setters such as
        // setWebCastId and setRoomTitle read it. The sync-completed observer registered next has
        // an empty body.
        castState = new LiveRoomInfo();
        LoginSyncDataStatusObserver.getInstance().observeSyncDataCompletedEvent(new Observer<Void>() {
            @Override
            public void onEvent(Void aVoid) {

            }
        });

        // Order matters: updateCameraVisibility touches switchCameraView, which is only assigned
        // in bindHeartViews. It would throw if moved above that call.
        initSdkHelper();
        bindViews(view);
        bindHeartViews(view);
        updateCameraVisibility();
        initGiftData(view);

    }

    /**
     * Builds a single page of eight gifts from row 0 of the name and price tables. The gift_array1
     * and gift_int1 resources must each hold at least eight entries or the inner loop throws
     * ArrayIndexOutOfBoundsException. Every item gets the same face drawable as its icon.
     */
    private void initGiftData(View view) {

        giftNameTable = new String[][]{
                activity.getResources().getStringArray(com.bellelix.yizitv.R.array.gift_array1),
                giftNames,
                giftDescs};

        giftPriceTable = new int[][]{
                activity.getResources().getIntArray(com.bellelix.yizitv.R.array.gift_int1),
                giftPriceList,
                giftPrices};

        giftPages = new ArrayList<>();
        // j stops at 1, so only row 0 is read and the null rows in the tables are never touched.
        for (int j = 0; j < 1; j++) {
            giftItems = new ArrayList<>();
            Map<String, Object> map = null;
            for (int i = 0; i < 8; i++) {
                map = new HashMap<String, Object>();
                map.put("icon", com.bellelix.yizitv.R.drawable.face);
                map.put("name", giftNameTable[j][i]);
                // Prices are stored as strings under the key "pice", for example 10 becomes "10",
                // and consumers must use that key as spelled.
                map.put("pice", "" + giftPriceTable[j][i]);
                giftItems.add(map);

            }
            giftPages.add(giftItems);
        }

        giftContainer = (LinearLayout) view.findViewById(com.bellelix.yizitv.R.id.gift_con);
    }

    /**
     * The switch-camera button is only made visible when the owning fragment is a
     * CommonFaceTeleCastFragment. Otherwise it keeps the visibility set in the layout.
     */
    private void updateCameraVisibility() {
        if (fragment instanceof CommonFaceTeleCastFragment) {
            switchCameraView.setVisibility(View.VISIBLE);
        }
    }

    private void bindViews(View view) {
        nameView = (TextView) view.findViewById(com.bellelix.yizitv.R.id.tv_name);
        typeView = (TextView) view.findViewById(com.bellelix.yizitv.R.id.text_type);
        roomNameView = (TextView) view.findViewById(com.bellelix.yizitv.R.id.tv_room_name);
        headImage = (CircleImageView) view.findViewById(com.bellelix.yizitv.R.id.image_head);
        orderMemberView = (ImageView) view.findViewById(com.bellelix.yizitv.R.id.iv_order_member);
        orderMemberView.setOnClickListener(this);
        memberCountView = (TextView) view.findViewById(com.bellelix.yizitv.R.id.tv_member_count);
        memberList = (HorizontalListView) view.findViewById(com.bellelix.yizitv.R.id.circle_member_list);
        // Adapter items are read as maps holding "userId", "accountId", "userType" and "isAPP".
        // userType "1" opens the recruiter card and "0" the talent card. Any other value, or a
        // non-map item, does nothing.
        memberList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object one = memberAdapter.getItem(position);
                if (one instanceof Map) {
                    Map<String, Object> item = (Map<String, Object>) one;
                    String userId = DataUtils.toStr(item.get("userId"));//用户id
                    String accountId = DataUtils.toStr(item.get("accountId"));
                    String userType = DataUtils.toStr(item.get("userType"));//用户类型
                    String isAPP = DataUtils.toStr(item.get("isAPP"));//是否是APP用户
                    if (!StringUtils.isEmpty(userType) && "1".equals(userType)) {
                        showHrCard(userId, accountId, isAPP);
                    } else if (!StringUtils.isEmpty(userType) && "0".equals(userType)) {
                        showTalentCard(userId, accountId, isAPP);
                    }
                }
            }
        });
        closeButton = (ImageView) view.findViewById(com.bellelix.yizitv.R.id.btn_close_cast);
        closeButton.setOnClickListener(this);

        mainLayout = (ResizeLinearLayout) view.findViewById(com.bellelix.yizitv.R.id.main_layout);
        View cast_share = view.findViewById(com.bellelix.yizitv.R.id.cast_share);
        cast_share.setOnClickListener(this);

        View image_head = view.findViewById(com.bellelix.yizitv.R.id.image_head);
        image_head.setOnClickListener(this);
    }

    /**
     * 组件绑定
     *
     * @param view
     */
    private void bindHeartViews(View view) {
        heartView = (CastHerartView) view.findViewById(com.bellelix.yizitv.R.id.id_cast_herart_view);
        heartView.setClickHeart(true);
        sharePanel = view.findViewById(com.bellelix.yizitv.R.id.rl_share_tools);
        sendMessageView = view.findViewById(com.bellelix.yizitv.R.id.iv_send_message);
        inputLayout = view.findViewById(com.bellelix.yizitv.R.id.fl_input_layout);
        postResumeView = (ImageView) view.findViewById(com.bellelix.yizitv.R.id.iv_post_resume);
        stopCastView = view.findViewById(com.bellelix.yizitv.R.id.gif_stop_cast);
        gifView = (ImageView) view.findViewById(com.bellelix.yizitv.R.id.gif);
        switchCameraView = (ImageView) view.findViewById(com.bellelix.yizitv.R.id.iv_switch_camera);
        postListView = (ImageView) view.findViewById(com.bellelix.yizitv.R.id.iv_post_list);
        settingView = (ImageView) view.findViewById(com.bellelix.yizitv.R.id.iv_cast_setting);
        postResumeView.setOnClickListener(this);
        postListView.setOnClickListener(this);
        settingView.setOnClickListener(this);
        switchCameraView.setOnClickListener(this);
        // The input panel is switched to text mode before the layout is shown, so the
        // keyboard-driven text input is ready when the share tools give way to it.
        sendMessageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputPanel.switchToTextLayout(true);
                showInputPanel();
            }
        });

        // Keyboard visibility drives the swap between the input layout and the share panel. The
        // listener returns the flag it received.
        ScreenUtils.setKeyboardListener(activity, new BooleanCheckListener() {
            @Override
            public boolean check(boolean ifShow) {
                if (ifShow) {
                    showInputPanel();
                } else {
                    hideInputPanel();
                }
                return ifShow;
            }
        });
    }

    /**
     * 显示输入框
     */
    private void showInputPanel() {
        inputLayout.setVisibility(View.VISIBLE);
        sharePanel.setVisibility(View.GONE);
    }

    /**
     * 隐藏输入框
     */
    private void hideInputPanel() {
        inputLayout.setVisibility(View.GONE);
        sharePanel.setVisibility(View.VISIBLE);
    }

    /**
     * Viewer case, where the creator is someone else: host userType "0" shows the view-resume
     * button when StateFlag is on, and "1" shows the post-list button when StateFlag is off.
     * Broadcaster case: the settings button appears only for userType "1". Buttons are only ever
     * made visible here, never hidden, and nothing changes while the creator account is still
     * empty.
     */
    private void updateControlVisibility() {
        if (castState != null && !StringUtils.isEmpty(castState.getCreateAccountId()) && !castState.getCreateAccountId().equals(BaseApplication.getMainAppKey())) {

            if (!StringUtils.isEmpty(castState.getUserType())) {
                if (castState.getUserType().equals("0")) {
                    if (StateFlag.isOn()) {
                        postResumeView.setVisibility(View.VISIBLE);
                    }

                } else if (castState.getUserType().equals("1")) {
                    if (StateFlag.isOff()) {
                        postListView.setVisibility(View.VISIBLE);
                    }

                }

            }
        } else if (castState != null && !StringUtils.isEmpty(castState.getCreateAccountId()) && castState.getCreateAccountId().equals(BaseApplication.getMainAppKey())) {
            if ("1".equals(castState.getUserType())) {
                settingView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Connects the NIM uikit Container to this room. The ModuleProxy decides how typed text is
     * sent and shown. Control messages go through inputPanel, so until this runs every send*
     * helper silently drops its message.
     */
    public void initInputPanel(View rootView, String room_id) {
        Container container = new Container(activity, room_id, SessionTypeEnum.ChatRoom, new ModuleProxy() {
            @Override
            public boolean sendMessage(IMMessage msg) {
                // Refuses to send, returning false, until castState has a room id, which
                // joinChatRoom sets before entering.
                ChatRoomMessage message = (ChatRoomMessage) msg;
                Map<String, Object> ext = new HashMap<>();
                if (castState == null) {
                    return false;
                }
                if (StringUtils.isEmpty(castState.getRoomId())) {
                    return false;
                }
                // The extension carrying the sender's role, StateFlag state, user ids and nickname
                // is only attached when CastRoomManager already knows the current user's own
                // member. Otherwise the message goes out without it.
                ChatRoomMember member = CastRoomManager.getInstance().getMember(castState.getRoomId(), BaseApplication.getMainAppKey());
                if (member != null && member.getMemberType() != null) {
                    ext.put("type", member.getMemberType().getValue());
                    ext.put("userType", StateFlag.getState());
                    ext.put("userId", BaseApplication.getCurrentUserId());
                    ext.put("yxUserId", BaseApplication.getMainAppKey());
                    ext.put("yzUserNickName", member.getNick());
                    message.setRemoteExtension(ext);
                }
                // The second argument false marks this as a first send, not a resend.
                NIMClient.getService(ChatRoomService.class).sendMessage(message, false)
                        .setCallback(new RequestCallback<Void>() {
                            @Override
                            public void onSuccess(Void param) {
                                System.out.print("success");

                            }

                            // Only code 13004 produces feedback here, a toast saying the user is
                            // muted. Other codes and exceptions are ignored.
                            @Override
                            public void onFailed(int code) {
                                // 这里需要根据发送失败的返回码给出不同的提示,比如被禁言,
                                if (code == 13004) {
                                    Toast.makeText(activity, "用户被禁言", Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onException(Throwable exception) {
                            }
                        });
                // The message is added to the panel at once, before the send callback, so a failed
                // send still appears locally.
                messagePanel.addMessage(msg);
                return true;
            }

            @Override
            public void onInputPanelExpand() {
                messagePanel
                        .onInputExpanded();
            }

            @Override
            public void shouldCollapseInputPanel() {
                inputPanel.collapse(false);
            }

            @Override
            public boolean isLongClickEnabled() {
                return !inputPanel.isRecording();
            }
        });

        // The message panel is created only once; later calls keep the existing one, which is
        // still bound to the first container.
        if (messagePanel == null) {
            messagePanel = new ChatRoomMessagePanel(container, rootView, this);
        }

        // On repeat calls the existing input panel is reloaded with the new container instead of
        // being rebuilt, which keeps the original action list.
        if (inputPanel == null) {
            inputPanel = new InputPanel(container, rootView, createInputActions(), false);
        } else {
            inputPanel.reload(container, null);
        }
    }

    /**
     * Default has no extra input actions. Subclasses override this to add them, and it is only
     * consulted when the input panel is first created.
     */
    protected List<BaseAction> createInputActions() {
        List<BaseAction> actions = new ArrayList<>();
        return actions;
    }

    /**
     * SDK助手初始化
     */
    protected void initSdkHelper() {
        // Called first in initWidget; onResumeRoom later calls TrackingState.disableTracking.
        TrackingState.enableTracking();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case com.bellelix.yizitv.R.id.cast_share:
                if (castState != null) {
                    // canShare is cleared before the request starts; shareCast sets it back when
                    // it finishes.
                    if (canShare) {
                        canShare = false;
                        shareCast(null, castState.getUserType(),
                                castState.getUserId(),
                                castState.getRoomName());
                    }
                }
                break;
            case com.bellelix.yizitv.R.id.iv_post_resume:
                //查看简历
                Intent t = new Intent(activity, HrSeeTalentResumeDetailActivity.class);
                t.putExtra("talId", castState.getUserId());
                activity.startActivity(t);
                break;
            case com.bellelix.yizitv.R.id.iv_post_list:
                getLoadingPopup().showAtGravity(Gravity.CENTER);
                showPostList();
                break;

            // The popup is given the webcast id and current threshold before being positioned at
            // the bottom. The dismiss listener copies the chosen threshold back into
            // thresholdLevel.
            case com.bellelix.yizitv.R.id.iv_cast_setting:
                final ThresholdLevelView popupwindow = new ThresholdLevelView(fragment);
                popupwindow.show();
                popupwindow.setWebcastId(castState.getWebCastId());
                popupwindow.setThreshold(thresholdLevel);
                popupwindow.setOutsideTouchable(true);
                popupwindow.setTouchable(true);
                popupwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        thresholdLevel = popupwindow.getThreshold();
                    }
                });
                popupwindow.showAtWindow(Gravity.BOTTOM, 0, 0);
                break;
            case com.bellelix.yizitv.R.id.image_head:
                if (castState != null) {
                    String userId = castState.getUserId();
                    String userType = castState.getUserType();
                    if (!StringUtils.isEmpty(userType) && "1".equals(userType)) {
                        //招聘用户
                        showHrCard(userId, castState.getCreateAccountId(), "1");
                    } else if (!StringUtils.isEmpty(userType) && "0".equals(userType)) {
                        showTalentCard(userId, castState.getCreateAccountId(), "1");
                    } else {
                        ToastUtil.show(activity, "主播不在房间里面!", Toast.LENGTH_SHORT);
                    }
                }
                break;
            case com.bellelix.yizitv.R.id.btn_close_cast:
                closeCast();
                break;
            // Sort menu for the member strip. It opens with the current orderKey, and its match
            // label depends on StateFlag.getState() being 1 or not.
            case com.bellelix.yizitv.R.id.iv_order_member:
                final CastOrderView orderMember = new CastOrderView(fragment);
                orderMember.showWithSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                orderMember.setOutsideTouchable(true);
                orderMember.setTouchable(true);
                orderMember.setOrderRule(orderKey);
                if (StateFlag.getState() == 1) {
                    orderMember.setPostText(" 智能匹配人才");
                } else {
                    orderMember.setPostText("智能匹配企业");
                }
                orderMember.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        String order = orderMember.getOrderRule();
                        // Nothing happens when the same rule is chosen again. Switching to
                        // "CAST_ORDER_TIME" reloads the members from the server through
                        // refreshMembers, while any other key sorts the adapter's current items in
                        // place.
                        if (!orderKey.equals(order)) {
                            orderKey = order;
                            if ("CAST_ORDER_TIME".equals(orderKey)) {
                                refreshMembers();
                            } else {
                                getMemberAdapter().sortItems(orderKey);
                            }
                        }
                    }
                });

                orderMember.showAsDropDown(orderMemberView, 3, 0, 0);
                break;
            default:
                break;
        }
    }


    /**
     * The broadcaster with closePopWindow set leaves immediately. Everyone else, including a
     * broadcaster without that flag, gets a confirmation dialog. The closeCallback is then called
     * with the room id only for the broadcaster with a known room id, otherwise with null. No
     * closeCallback means confirming does nothing.
     */
    public void closeCast() {
        if (castState != null && !StringUtils.isEmpty(castState.getCreateAccountId()) &&
                castState.getCreateAccountId().equals(BaseApplication.getMainAppKey()) && closePopWindow) {
            activity.finish();
        } else {
            DialogHelper.showConfirmDialog(activity, "提示", "确定关闭直播吗?", "确定",
                    Color.parseColor("#80ca47"), "取消", Color.TRANSPARENT, new ActCallbackListener() {
                        @Override
                        public void actCallback(boolean succ, Object data) {
                            if (closeCallback != null) {
                                if (castState != null && !StringUtils.isEmpty(castState.getCreateAccountId()) &&
                                        castState.getCreateAccountId().equals(BaseApplication.getMainAppKey()) && !StringUtils.isEmpty(castState.getRoomId())) {
                                    closeCallback.actCallback(true, castState.getRoomId());
                                } else {
                                    closeCallback.actCallback(true, null);
                                }
                            }
                        }
                    }, null);
        }
    }

    /**
     * Lazily created so that member callbacks arriving before loadMembers attaches the adapter to
     * the list still have an adapter to fill.
     */
    private ChatRoomMemberAdapter getMemberAdapter() {
        if (memberAdapter == null) {
            memberAdapter = new ChatRoomMemberAdapter(activity);
        }
        return memberAdapter;
    }

    /**
     * The extension map is attached to the entry request so other members can read the joiner's
     * role, ids, nickname and "isAPP" flag. The room id is stored in castState before entering, so
     * later lookups use it even while the request is in flight. Any failure or exception finishes
     * the activity.
     */
    public void joinChatRoom(String roomId) {
        if (StringUtils.isEmpty(roomId)) {
            ToastUtil.show(activity, "roomid不能为空", Toast.LENGTH_SHORT);
            return;
        }

        EnterChatRoomData data = new EnterChatRoomData(roomId);
        Map<String, Object> map = new HashMap<>();
        map.put("userType", StateFlag.getState());
        map.put("userId", BaseApplication.getCurrentUserId());
        map.put("yzUserNickName", BaseApplication.getCurrentUserCode());
        map.put("yxUserId", BaseApplication.getMainAppKey());
        //是否是APP用户
        map.put("isAPP","1");

        // Only a LivePlayerPresenter adds the activity's "pert" parameter to the extension.
        if (this instanceof LivePlayerPresenter) {
            map.put("pert", activity.getParam("pert"));
        }
        data.setExtension(map);
        castState.setRoomId(roomId);
        NIMClient.getService(ChatRoomService.class).enterChatRoom(data)
                .setCallback(new RequestCallback<EnterChatRoomResultData>() {
                    @Override
                    public void onSuccess(EnterChatRoomResultData result) {
                        if (heartView != null) {
                            heartView.setVisibility(View.VISIBLE);
                        }

                        // A null result leaves hostMember unset and stops the chain: no room info,
                        // no member load and no observers. The member is registered with
                        // CastRoomManager so sendMessage can later find it by room and account.
                        if (result != null) {
                            hostMember = result.getMember();
                            hostMember.setRoomId(roomId);
                            CastRoomManager.getInstance().addRoomMember(hostMember);
                            loadRoomInfo(roomId, hostMember);
                            stateCode = "1";
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        // 13003 gets the blacklist message and every other code a generic entry
                        // failure. Both then finish the activity.
                        if (code == 13003) {
                            Toast.makeText(activity, "你已被拉入黑名单，不能再进入", Toast.LENGTH_SHORT).show();
                        } else {
                            // 进入房间失败
                            Toast.makeText(activity, "进入房间失败!", Toast.LENGTH_SHORT).show();
                        }

                        activity.finish();
                    }

                    @Override
                    public void onException(Throwable exception) {
                        Toast.makeText(activity, "登录房间失败!", Toast.LENGTH_SHORT).show();
                        activity.finish();
                    }
                });
    }

    /**
     * An empty roomId skips the request with no feedback. On success the creator account is stored
     * first, because applyHostInfo, member filtering and updateControlVisibility all compare
     * against it.
     */
    private void loadRoomInfo(final String roomId, final ChatRoomMember member) {
        if (!StringUtils.isEmpty(roomId)) {
            NIMClient.getService(ChatRoomService.class).fetchRoomInfo(roomId).setCallback(new RequestCallback<ChatRoomInfo>() {
                @Override
                public void onSuccess(ChatRoomInfo chatRoomInfo) {
                    if (chatRoomInfo == null) {
                        ToastUtil.show(activity, "获取房间信息失败", Toast.LENGTH_SHORT);
                    } else {
                        // If the current user created the room, their own member record is shown
                        // as the host. Otherwise the creator's record is fetched separately. The
                        // count comes from the room's online user count before the member lists
                        // load.
                        castState.setCreateAccountId(chatRoomInfo.getCreator());
                        //判断是否是主播
                        if (chatRoomInfo.getCreator().equals(member.getAccount())) {
                            applyHostInfo(member);
                        } else {
                            loadRoomCreator(chatRoomInfo, roomId);
                        }
                        updateMemberCount(chatRoomInfo.getOnlineUserCount());
                        loadMembers(castState.getRoomId(), AppConstants.defaultLimit);
                    }
                }

                @Override
                public void onFailed(int i) {
                    System.out.print("获取聊天室基本信息失败");
                    ToastUtil.show(activity, "获取房间信息失败", Toast.LENGTH_SHORT);
                }

                @Override
                public void onException(Throwable throwable) {
                    System.out.print("获取聊天室基本信息异常" + throwable.toString());
                    ToastUtil.show(activity, "获取房间信息失败", Toast.LENGTH_SHORT);
                }
            });
        }
    }

    /**
     * 获取房间创建者的成员信息
     *
     * @param chatRoomInfo 聊天室信息
     * @param roomId       聊天室编号
     */
    private void loadRoomCreator(ChatRoomInfo chatRoomInfo, String roomId) {
        // Only the first returned member is used. An empty or null result shows a toast and leaves
        // the header unfilled.
        String chatCreateAccount = chatRoomInfo.getCreator();
        List<String> accounts = new ArrayList<String>();
        accounts.add(chatCreateAccount);
        //根据accounts获取云信成员
        NIMClient.getService(ChatRoomService.class).fetchRoomMembersByIds(roomId, accounts).setCallback(new RequestCallbackWrapper<List<ChatRoomMember>>() {
            @Override
            public void onResult(int i, List<ChatRoomMember> chatRoomMembers, Throwable throwable) {
                if (chatRoomMembers == null || chatRoomMembers.isEmpty()) {
                    ToastUtil.show(activity, "获取房间创建者信息失败", Toast.LENGTH_SHORT);
                } else {
                    ChatRoomMember member = chatRoomMembers.get(0);
                    applyHostInfo(member);
                }
            }
        });
    }

    /**
     * 设置用户基本信息
     *
     * @param member 人员基本信息
     */
    private void applyHostInfo(ChatRoomMember member) {
        // Fills the header and castState from the broadcaster's member record. Extension userType
        // 0 shows "求职" with the default head picture, and any other value shows "招人" with the
        // default logo. enterRoomCallback fires only after castState has the user id, nick and
        // type, and updateControlVisibility runs last for the same reason.
        if (member == null) {
            ToastUtil.show(activity, "获取房间创建者信息失败", Toast.LENGTH_SHORT);
        } else {
            if (castState != null) {
                castState.setHeadPic(member.getAvatar());
            }
            Map<String, Object> mapExt = member.getExtension();
            if (mapExt != null) {
                // Without an extension, castState's user id, name and type stay unset, so later
                // userType checks in onClick and updateControlVisibility find them empty.
                int userType = DataUtils.toInt(mapExt.get("userType"));
                if (userType == 0) {//招聘还是求职
                    ViewUtil.setText(typeView, "求职");
                    BitmapDecoder.display(headImage, member.getAvatar(), com.bellelix.yizitv.R.drawable.default_headpic);
                } else {
                    ViewUtil.setText(typeView, "招人");
                    BitmapDecoder.display(headImage, member.getAvatar(), com.bellelix.yizitv.R.drawable.default_logo);
                }
                if (castState != null) {
                    castState.setUserId((String) mapExt.get("userId"));//用户id
                    castState.setUserName(member.getNick());//主播名称
                    castState.setUserType(userType + "");//用户类型

                }
            } else {
                BitmapDecoder.display(headImage, member.getAvatar(), com.bellelix.yizitv.R.drawable.default_headpic);
            }
            if (enterRoomCallback != null) {
                enterRoomCallback.actCallback(true, castState);
            }
            ViewUtil.setText(nameView, member.getNick());
            updateControlVisibility();
        }
    }

    /**
     * Two chained fetches starting at offset 0 with the given limit. First the GUEST members,
     * which are stored in the activity under "headList" while the adapter is attached to the
     * strip. Then the ONLINE_NORMAL members, which are added to the adapter. A null GUEST result
     * stops the chain before registerObservers, so no member, kick or status observers get
     * attached.
     */
    private void loadMembers(String roomId, final int limit) {
        //获取固定成员列表,此接口可以获取禁言用户集合
        NIMClient.getService(ChatRoomService.class)
                .fetchRoomMembers(roomId, MemberQueryType.GUEST, 0, limit)
                .setCallback(new RequestCallbackWrapper<List<ChatRoomMember>>() {
                    @Override
                    public void onResult(int code, List<ChatRoomMember> result, Throwable exception) {
                        if (result == null) {
                            ToastUtil.show(activity, "获取成员信息失败!", Toast.LENGTH_SHORT);
                        } else {
                            memberData = result;
                            activity.storeParam("headList", memberData);
                            if (memberList != null) {
                                memberList.setVisibility(View.VISIBLE);
                                memberList.setAdapter(getMemberAdapter());
                            }
                            // showCastStopped is a no-op here, so the stopped state only shows if
                            // a subclass overrides it.
                            NIMClient.getService(ChatRoomService.class).fetchRoomMembers(roomId, MemberQueryType.ONLINE_NORMAL, 0, limit).setCallback(new RequestCallbackWrapper<List<ChatRoomMember>>() {
                                @Override
                                public void onResult(int code, List<ChatRoomMember> result, Throwable exception) {
                                    // showCastStopped fires when the creator is not among the online
                                    // normal members, and also when that fetch returns null.
                                    if (!containsAccount(result, castState.getCreateAccountId())) {
                                        showCastStopped();
                                    }
                                    // The creator is removed from this list and everyone else is
                                    // appended to the adapter. Removing through the iterator
                                    // avoids a ConcurrentModificationException.
                                    if (result != null && result.size() > 0) {
                                        Iterator<ChatRoomMember> iterator = result.iterator();
                                        while (iterator.hasNext()) {
                                            ChatRoomMember member = iterator.next();
                                            if (!StringUtils.isEmpty(castState.getCreateAccountId()) &&
                                                    castState.getCreateAccountId().equals(member.getAccount())) {
                                                //主播不加入成员列表
                                                iterator.remove();
                                            } else {
                                                getMemberAdapter().addMember(member);
                                            }
                                        }
                                    }
                                    // Observers are attached only after the initial lists are in
                                    // the adapter, so member events build on a filled adapter.
                                    registerObservers(true);

                                }
                            });
                        }
                    }
                });
    }

    /**
     * 用来判断在线的用户中是否包含主播
     *
     * @param result         在线用户
     * @param creatorAccount 主播的account
     * @return 是否包含主播
     */
    public boolean containsAccount(List<ChatRoomMember> result, String creatorAccount) {
        // Null list or empty creator account counts as not found. An exception reading one entry
        // is logged and that entry treated as empty, so the scan continues; for example, a list
        // whose third entry matches returns true even if the first throws.
        if (result == null)
            return false;
        if (StringUtils.isEmpty(creatorAccount))
            return false;
        if (result.size() > 0) {
            for (int i = 0; i < result.size(); i++) {
                String account = null;
                try {
                    account = result.get(i).getAccount();
                } catch (Exception e) {
                    LogUtils2.logException(e);
                }
                if (!StringUtils.isEmpty(account) && account.equals(creatorAccount)) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Only used when StateFlag is off; otherwise the loading popup opened by the click is just
     * dismissed. doWork fetches the host's posts by castState's user id, and onMessage dismisses
     * the loading popup before showing either the list popup or a network-check toast on null.
     */
    private void showPostList() {
        if (StateFlag.isOff()) {
            new HandlerTask() {
                private List<Map<String, Object>> postList;

                @Override
                protected void doWork() {
                    PostListDataSource bpo =
                            new PostListDataSource(activity);
                    postList = bpo.fetchUserPosts(castState.getUserId());

                }

                @Override
                protected void onMessage() {
                    getLoadingPopup().dismiss();
                    if (postList != null) {
                        final CastPostListView pow = new CastPostListView(fragment);
                        pow.setPostList(postList);
                        pow.show();
                        pow.setOutsideTouchable(true);
                        pow.setTouchable(true);
                        pow.setHrUserId(castState.getUserId());
                        pow.showAtWindow(Gravity.BOTTOM, 0, 0);
                    } else {
                        ToastUtil.show(activity, "请检查网络设置", Toast.LENGTH_SHORT);
                    }
                }
            }.execute();
        } else {
            getLoadingPopup().dismiss();
        }

    }

    /**
     * Created once per holder and reused. It is made non-touchable so it blocks interaction while
     * shown through showAtGravity.
     */
    private LoadingPopup getLoadingPopup() {
        if (loadingPopup == null) {
            loadingPopup = new LoadingPopup(fragment);
            loadingPopup.show();
            loadingPopup.setOutsideTouchable(false);
            loadingPopup.setTouchable(false);
        }
        return loadingPopup;
    }

    /**
     * Opens the job-seeker card for a room member. The account is first looked up in this room,
     * and the popup is configured from the viewer's role. The popup loads the profile, and the
     * loading popup stays up until the success callback dismisses it. An empty accountId with a
     * non-empty userId still goes to the lookup with an empty account.
     */
    public void showTalentCard(final String userId, final String accountId, final String isAPP) {
        if (StringUtils.isEmpty(userId) && StringUtils.isEmpty(accountId)) {
            ToastUtil.show(activity, "数据获取失败!", Toast.LENGTH_SHORT);
            getLoadingPopup().dismiss();
        } else {
            List<String> accounts = new ArrayList<>();
            accounts.add(accountId);
            NIMClient.getService(ChatRoomService.class)
                    .fetchRoomMembersByIds(castState.getRoomId(), accounts).setCallback(new RequestCallbackWrapper<List<ChatRoomMember>>() {
                @Override
                public void onResult(int i, final List<ChatRoomMember> chatRoomMembers, Throwable throwable) {
                    if (chatRoomMembers == null || chatRoomMembers.size() == 0) {
                        ToastUtil.show(activity, "成员数据获取失败!", Toast.LENGTH_SHORT);
                        getLoadingPopup().dismiss();
                    } else {
                        final ChatRoomMember member = chatRoomMembers.get(0);
                        if (member != null) {
                            //创建会话框
                            final TalentCardPopup talPow = new TalentCardPopup(activity, fragment.getView(), userId);
                            // Role rules: the creator looking at someone else gets host controls.
                            // An ADMIN looking at anyone but the creator gets audience controls.
                            // Everyone else gets host controls explicitly disabled. For example,
                            // an admin tapping the creator's card falls through to
                            // setHostControls(false).
                            if (BaseApplication.getMainAppKey().equals(castState.getCreateAccountId()) && !StringUtils.isEmpty(accountId) && !accountId.equals(BaseApplication.getMainAppKey())) {
                                talPow.setHostControls(true);
                            } else {
                                if (hostMember.getMemberType() == MemberType.ADMIN && !castState.getCreateAccountId().equals(accountId)) {
                                    talPow.setAudienceControls(true);
                                } else {
                                    talPow.setHostControls(false);
                                }
                            }

                            talPow.setAddFriendVisibility(isAPP);
                            talPow.setAccountId(accountId);
                            talPow.setVideoTalkCallback(new ActCallbackListener() {
                                @Override
                                public void actCallback(boolean success, Object data) {
                                    // Accepting a video call marks stateCode "4" so onLeaveRoom
                                    // knows to announce the call's end. An ADMIN sends type "9"
                                    // naming the other member, and the CREATOR sends type "6" with
                                    // its own key and no state.
                                    stateCode = "4";

                                    if (hostMember.getMemberType() == MemberType.ADMIN) {
                                        sendControlMessage(false, "9", true, member.getAccount());
                                    } else if (hostMember.getMemberType() == MemberType.CREATOR) {
                                        sendControlMessageNoAccount(false, "6", true);
                                    }
                                    // The call screen starts before the fragment's resources are
                                    // released, and the release only happens for
                                    // CommonFaceTeleCastFragment.
                                    AVChatActivity.startFromFragment(fragment, member.getAccount(), AVChatType.VIDEO.getValue(), 1);
                                    if (fragment instanceof CommonFaceTeleCastFragment)
                                        ((CommonFaceTeleCastFragment) fragment).releaseSourse();
                                }
                            });
                            talPow.setBlackListCallback(new RequestCallback<ChatRoomMember>() {
                                @Override
                                public void onSuccess(ChatRoomMember chatRoomMember) {
                                    ToastUtil.show(activity, "拉黑成功", Toast.LENGTH_SHORT);
                                    talPow.dismiss();
                                    if (castState != null && castState.getCreateAccountId().equals(BaseApplication.getMainAppKey())) {
                                        refreshMembers();
                                    }
                                }

                                @Override
                                public void onFailed(int i) {
                                }

                                @Override
                                public void onException(Throwable throwable) {

                                }
                            });

                            talPow.setSuccessCallback(new ActCallbackListener() {
                                @Override
                                public void actCallback(boolean success,
                                                        Object data) {
                                    // The loading popup is dismissed first so it never stays up,
                                    // even when the data is not a Map and the callback returns
                                    // early.
                                    getLoadingPopup().dismiss();
                                    if (!(data instanceof Map)) {
                                        return;
                                    }
                                    @SuppressWarnings("unchecked")
                                    Map<String, Object> map = (Map<String, Object>) data;
                                    if (map == null) {
                                        ToastUtil.show(activity,
                                                "请求接口失败!,请检查网络",
                                                Toast.LENGTH_SHORT);
                                        return;
                                    }
                                    // The incoming success flag is replaced by the response's
                                    // "success" field. Only a successful response shows the card,
                                    // and a failure shows the server's "msg".
                                    success = DataUtils.toBoolean(map
                                            .get("success"));
                                    if (success) {
                                        talPow.show();
                                        talPow.bindData(map);
                                        talPow.setRoomMember(member);
                                        if (castState.getCreateAccountId().equals(BaseApplication.getMainAppKey()) && !StringUtils.isEmpty(accountId) && !accountId.equals(BaseApplication.getMainAppKey())) {
                                            talPow.showKickButton();
                                            talPow.refreshHelperButton();
                                        }

                                        // Add-friend is hidden when the card is the viewer's own,
                                        // matched either by user id or by NIM account.
                                        if (!StringUtils.isEmpty(userId) && userId.equals(BaseApplication.getCurrentUserId())) {
                                            talPow.setAddFriendVisible(false);
                                        } else if (!StringUtils.isEmpty(accountId) && accountId.equals(BaseApplication.getMainAppKey())) {
                                            talPow.setAddFriendVisible(false);
                                        } else {
                                            talPow.setAddFriendVisible(true);
                                        }

                                    } else {
                                        String msg = DataUtils.toStr(map.get("msg"));
                                        ToastUtil.show(FaceTeleCastRoomHolder.this.activity, msg, Toast.LENGTH_SHORT);
                                    }
                                }
                            });
                            // On close the helper (admin) change is broadcast as a type "8"
                            // message with the data as the member's account, and the member strip
                            // is reloaded.
                            talPow.setDismissCallback(new ActCallbackListener() {
                                @Override
                                public void actCallback(boolean success, Object data) {
                                    updateHelperButton(success);
                                    sendHelperMessage(DataUtils.toStr(data), success);
                                    refreshMembers();
                                }
                            });
                            talPow.loadTalentInfo();
                            getLoadingPopup().showAtGravity(Gravity.CENTER);
                        }
                    }
                }
            });
        }
    }

    //招聘用户
    public void showHrCard(final String userId, final String accountId,final String isAPP) {
        // Same flow as showTalentCard but for recruiter cards through HrCardView, with the same
        // role rules and callbacks.
        if (StringUtils.isEmpty(userId) && StringUtils.isEmpty(accountId)) {
            ToastUtil.show(activity, "获取数据失败!", Toast.LENGTH_SHORT);
            getLoadingPopup().dismiss();
        } else {
            List<String> accounts = new ArrayList<>();
            accounts.add(accountId);
            NIMClient.getService(ChatRoomService.class)
                    .fetchRoomMembersByIds(castState.getRoomId(), accounts).setCallback(new RequestCallbackWrapper<List<ChatRoomMember>>() {
                @Override
                public void onResult(int i, final List<ChatRoomMember> chatRoomMembers, Throwable throwable) {
                    // Unlike showTalentCard, an empty lookup result here is ignored silently and
                    // no toast is shown.
                    if (chatRoomMembers == null || chatRoomMembers.size() == 0) {
                    } else {
                        final ChatRoomMember member = chatRoomMembers.get(0);
                        if (member != null) {
                            //创建会话框
                            final HrCardView hrPow = new HrCardView(activity, fragment.getView(), userId);
                            if (BaseApplication.getMainAppKey().equals(castState.getCreateAccountId()) && !StringUtils.isEmpty(accountId) && !accountId.equals(BaseApplication.getMainAppKey())) {
                                hrPow.setHostControls(true);
                            } else {
                                if (hostMember.getMemberType() == MemberType.ADMIN && !castState.getCreateAccountId().equals(accountId)) {
                                    hrPow.setAudienceControls(true);
                                } else {
                                    hrPow.setHostControls(false);
                                }
                            }

                            hrPow.setFriendVisibility(isAPP);
                            hrPow.setAccountId(accountId);
                            hrPow.setVideoTalkCallback(new ActCallbackListener() {
                                @Override
                                public void actCallback(boolean success, Object data) {
                                    stateCode = "4";

                                    // Same role split as showTalentCard, except the creator's code
                                    // "6" message here also carries the current stateCode.
                                    if (hostMember.getMemberType() == MemberType.ADMIN) {
                                        sendControlMessage(false, "9", true, member.getAccount());
                                    } else if (hostMember.getMemberType() == MemberType.CREATOR) {
                                        //同意求职者 视频通话
                                        sendControlMessageNoAccount(true, "6", true);
                                    }
                                    AVChatActivity.startFromFragment(fragment, member.getAccount(), AVChatType.VIDEO.getValue(), 1);
                                    if (fragment instanceof CommonFaceTeleCastFragment)
                                        ((CommonFaceTeleCastFragment) fragment).releaseSourse();
                                }
                            });
                            hrPow.setBlackListCallback(new RequestCallback<ChatRoomMember>() {
                                @Override
                                public void onSuccess(ChatRoomMember chatRoomMember) {
                                    ToastUtil.show(activity, "拉黑成功", Toast.LENGTH_SHORT);
                                    hrPow.dismiss();
                                    if (castState != null && castState.getCreateAccountId().equals(BaseApplication.getMainAppKey())) {
                                        refreshMembers();
                                    }
                                }

                                @Override
                                public void onFailed(int i) {
                                }

                                @Override
                                public void onException(Throwable throwable) {

                                }
                            });

                            hrPow.setSuccessCallback(new ActCallbackListener() {
                                @Override
                                public void actCallback(boolean success,
                                                        Object data) {
                                    // A failed response here shows a fixed "请求接口失败!" toast instead
                                    // of the server's "msg" field.
                                    getLoadingPopup().dismiss();
                                    if (!(data instanceof Map)) {
                                        return;
                                    }
                                    @SuppressWarnings("unchecked")
                                    Map<String, Object> map = (Map<String, Object>) data;
                                    if (map == null) {
                                        ToastUtil.show(activity,
                                                "请求接口失败!,请检查网络",
                                                Toast.LENGTH_SHORT);
                                        return;
                                    }
                                    success = DataUtils.toBoolean(map
                                            .get("success"));
                                    if (success) {
                                        hrPow.show();
                                        hrPow.bindData(map);
                                        hrPow.setRoomMember(member);

                                        if (castState.getCreateAccountId().equals(BaseApplication.getMainAppKey()) && !StringUtils.isEmpty(accountId) && !accountId.equals(BaseApplication.getMainAppKey())) {
                                            hrPow.showKickButton();
                                            hrPow.refreshHelperButton();
                                        }

                                        if (!StringUtils.isEmpty(userId) && userId.equals(BaseApplication.getCurrentUserId())) {
                                            hrPow.setAddFriendVisible(false);
                                        } else if (!StringUtils.isEmpty(accountId) && accountId.equals(BaseApplication.getMainAppKey())) {
                                            hrPow.setAddFriendVisible(false);
                                        } else {
                                            hrPow.setAddFriendVisible(true);
                                        }

                                    } else {
                                        ToastUtil.show(activity, "请求接口失败!", Toast.LENGTH_SHORT);
                                    }
                                }
                            });

                            hrPow.setDismissCallback(new ActCallbackListener() {
                                @Override
                                public void actCallback(boolean success, Object data) {
                                    updateHelperButton(success);
                                    sendHelperMessage(DataUtils.toStr(data), success);
                                    refreshMembers();
                                }
                            });
                            hrPow.loadTalentInfo();
                            getLoadingPopup().showAtGravity(Gravity.CENTER);
                        }
                    }
                }
            });
        }
    }

    private void updateHelperButton(boolean success) {
        if (!success && castState.getCreateAccountId().equals(BaseApplication.getMainAppKey())) {

        }
    }

    /**
     * 发送websoking控制消息
     *
     * @param showState      是否显示状态
     * @param code           控制消息code 发送的数字代码
     * @param showYxUserId   是否显示用户accountid
     * @param userAccountoId 用户的id
     */

    public void sendControlMessage(boolean showState, String code, boolean showYxUserId, String userAccountoId) {
        // Builds a protocol message. With showYxUserId, yxUserId is the given account or, when
        // that is empty, the current user's own key. With showState, the current stateCode is
        // added. For example, (true, "6", true, null) with stateCode "4" gives {"yxUserId": own
        // key, "state": "4", "type": "6", "ChatRoomRequestProtocol": "protocol"}.
        JSONObject json = new JSONObject();
        if (showYxUserId && StringUtils.isEmpty(userAccountoId)) {
            json.put("yxUserId", BaseApplication.getMainAppKey());
        } else if (showYxUserId && !StringUtils.isEmpty(userAccountoId)) {
            json.put("yxUserId", userAccountoId);
        }
        if (showState) {
            json.put("state", stateCode);
        }
        json.put("type", code);
        json.put("ChatRoomRequestProtocol", "protocol");
        // Sent as ordinary chat text through the input panel. Without an input panel the message
        // is dropped with no error.
        if (inputPanel != null)
            inputPanel.sendMessage(json.toString(), false);
    }

    /**
     * 发送websoking控制消息
     *
     * @param showState         是否显示状态
     * @param code              控制消息code 发送的数字代码
     * @param showYxUserId      是否显示用户accountid
     * @param totalApproveCount 发送最新的审批人数
     */
    public void sendApproveControlMessage(boolean showState, String code, boolean showYxUserId, String userAccountoId, int totalApproveCount) {
        // Same yxUserId and state rules as sendControlMessage, plus the broadcaster's current
        // heart total under "chatRoomApproving". handleRoomMessages sends it as type "3" in answer
        // to a type "4" request.
        JSONObject json = new JSONObject();
        if (showYxUserId && StringUtils.isEmpty(userAccountoId)) {
            json.put("yxUserId", BaseApplication.getMainAppKey());
        } else if (showYxUserId && !StringUtils.isEmpty(userAccountoId)) {
            json.put("yxUserId", userAccountoId);
        }
        if (showState) {
            json.put("state", stateCode);
        }
        json.put("type", code);
        json.put("chatRoomApproving", totalApproveCount);
        json.put("ChatRoomRequestProtocol", "protocol");
        if (inputPanel != null)
            inputPanel.sendMessage(json.toString(), false);
    }

    /**
     * 发送websoking控制消息
     * <p/>
     * 发送用于同步的点赞数
     *
     * @param number 点赞的数量
     */
    public void sendApprovingCount(String number) {
        // Throttled by elapsed time rather than queued: with sendInterval 1000, a send at 5000 ms
        // blocks calls up to 6000 ms, and a call at 6001 sends. Numbers passed while throttled are
        // lost, not merged.
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastSendTime > sendInterval) {
            lastSendTime = currentTime;
            JSONObject json = new JSONObject();
            json.put("approvingCount", number);
            json.put("type", "7");
            json.put("ChatRoomRequestProtocol", "protocol");
            if (inputPanel != null)
                inputPanel.sendMessage(json.toString(), false);
        }
    }

    /**
     * 发送websoking控制消息
     *
     * @param showState    是否显示状态
     * @param code         控制消息code 发送的数字代码
     * @param showYxUserId 是否显示用户accountid
     */
    public void sendControlMessageNoAccount(boolean showState, String code, boolean showYxUserId) {
        // Delegates with a null account, so when showYxUserId is true the message carries the
        // current user's own key.
        sendControlMessage(showState, code, showYxUserId, null);
    }


    /**
     * 发送添加管理员的消息
     *
     * @param isAdmin 管理员添加的
     */
    public void sendHelperMessage(String userId, boolean isAdmin) {
        // Type "8" always carries yxUserId, even when userId is empty, and addOperation reports
        // whether the member was made or unmade a helper.
        JSONObject json = new JSONObject();
        json.put("type", "8");
        json.put("yxUserId", userId);
        json.put("addOperation", isAdmin);
        json.put("ChatRoomRequestProtocol", "protocol");
        if (inputPanel != null)
            inputPanel.sendMessage(json.toString(), false);
    }

    /**
     * 刷新手动加指定成员的adapter
     */
    public void refreshMembers() {
        //获取固定成员列表,此接口可以获取禁言用户集合
        NIMClient.getService(ChatRoomService.class)
                .fetchRoomMembers(castState.getRoomId(), MemberQueryType.GUEST, 0, AppConstants.defaultLimit)
                .setCallback(new RequestCallbackWrapper<List<ChatRoomMember>>() {
                    // GUEST results replace the adapter's contents, and the count is taken right
                    // after, before any online members are added back by the nested fetch. A null
                    // GUEST result keeps the old items but still recounts them and continues.
                    @Override
                    public void onResult(int code, List<ChatRoomMember> result, Throwable exception) {
                        if (result != null) {
                            getMemberAdapter().setMembers(result, memberList);
                        }
                        updateMemberCount(getMemberAdapter().getCount());
                        NIMClient.getService(ChatRoomService.class).fetchRoomMembers(castState.getRoomId(),
                                MemberQueryType.ONLINE_NORMAL, 0, AppConstants.defaultLimit).setCallback(new RequestCallbackWrapper<List<ChatRoomMember>>() {
                            @Override
                            public void onResult(int code, List<ChatRoomMember> result, Throwable exception) {
                                // Same creator filtering as loadMembers. The displayed count is
                                // not updated again after these additions.
                                if (result != null && result.size() > 0) {
                                    Iterator<ChatRoomMember> iterator = result.iterator();
                                    while (iterator.hasNext()) {
                                        ChatRoomMember member = iterator.next();
                                        if (!StringUtils.isEmpty(castState.getCreateAccountId()) &&
                                                castState.getCreateAccountId().equals(member.getAccount())) {
                                            //主播不加入成员列表
                                            iterator.remove();
                                        } else {
                                            getMemberAdapter().addMember(member);
                                        }
                                    }
                                }
                            }
                        });
                    }
                });
    }

    public void setCloseCallback(ActCallbackListener closeListener) {
        closeCallback = closeListener;
    }

    public void setEnterRoomCallback(ActCallbackListener onEnterRoomSuccess) {
        this.enterRoomCallback = onEnterRoomSuccess;
    }


    protected void playPullUrl(String broadCastUrl) {

    }

    /**
     * 分享主播
     */
    public void shareCast(final Platform pf, final String userType, final String userId, final String roomName) {
        // An empty userType skips the request entirely, and canShare is restored at once.
        if (!StringUtils.isEmpty(userType)) {
            // doWork requests the share data for the host, catching any exception so onMessage
            // still runs. onMessage shares through the given platform, or shows the SharePopup
            // when pf is null as it is from the share button, and always sets canShare back at the
            // end.
            new HandlerTask() {
                private Map<String, Object> shareInfo;
                @Override
                protected void doWork() {
                    // A failed request makes parseShareInfo throw; onMessage must still run, so
                    // that canShare comes back.
                    try {
                        WebcastRequestModel bpo =
                                new WebcastRequestModel(activity);
                        shareInfo = bpo.fetchShareInfo(userType, userId, roomName);
                    } catch (Exception e) {
                        LogUtils2.logException(e);
                    }
                }

                @Override
                protected void onMessage() {
                    // Missing data or a false "success" ends in a toast. The server's "msg" is
                    // used when present, otherwise a network-settings hint.
                    if (shareInfo != null) {
                        if (shareInfo instanceof Map) {
                            Map<String, Object> resultMap = shareInfo;
                            boolean success = DataUtils.toBoolean(resultMap
                                    .get("success"));
                            if (success) {
                                String url = DataUtils.toStr(resultMap.get("url"));
                                String title = DataUtils.toStr(resultMap.get("title"));
                                String description = DataUtils.toStr(resultMap.get("summary"));
                                String imageUrl = (String) resultMap.get("pic");
                                // A direct platform share sends a webpage type with the same url
                                // as title link, site url and target. The result is reported
                                // through confirm dialogs, while errors are only logged.
                                if (pf != null) {
                                    Platform.ShareParams sp = new Platform.ShareParams();
                                    sp.setTitle(title);
                                    sp.setTitleUrl(url); // 标题的超链接
                                    sp.setText(description);
                                    sp.setImageUrl(imageUrl);
                                    sp.setSite("2131099672");
                                    sp.setComment(description);
                                    sp.setSiteUrl(url);
                                    sp.setShareType(Platform.SHARE_WEBPAGE);
                                    sp.setUrl(url);

                                    pf.setPlatformActionListener(new PlatformActionListener() {
                                        @Override
                                        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                            DialogHelper.showConfirmDialog(activity, "",
                                                    "分享成功", "确定", 0,
                                                    "", 0, null, null);
                                        }

                                        @Override
                                        public void onError(Platform platform, int i, Throwable throwable) {
                                            LogUtils2.logError("CommomCastHolder", throwable.toString());
                                        }

                                        @Override
                                        public void onCancel(Platform platform, int i) {
                                            DialogHelper.showConfirmDialog(activity, "",
                                                    "分享已取消", "取消", 0,
                                                    "", 0, null, null);
                                        }
                                    });
                                    pf.share(sp);

                                } else {
                                    // ShareSDK is initialised here, just before the share menu
                                    // needs it, rather than at start-up.
                                    ShareSDK.initSDK(activity);// 初始化mob
                                    // SharePopup普通分享菜单
                                    final SharePopup sp = new SharePopup(fragment);
                                    sp.setOutsideTouchable(true);
                                    sp.show();
                                    sp.setShareContent(url, title,
                                            description, imageUrl);
                                    sp.showAtWindow(Gravity.BOTTOM, 0, 0);
                                }
                            } else {
                                String msg = DataUtils.toStr(resultMap.get("msg"));
                                if (StringUtils.isEmpty(msg)) {
                                    msg = "分享失败请检查网络设置!";
                                }
                                ToastUtil.show(activity, msg, Toast.LENGTH_SHORT);
                            }
                        } else {
                            ToastUtil.show(activity, "分享失败", Toast.LENGTH_SHORT);
                        }
                    } else {
                        ToastUtil.show(activity, "分享失败", Toast.LENGTH_SHORT);
                    }
                    canShare = true;
                }
            }.execute();
        } else {
            canShare = true;
        }

    }


    /**
     * Only drops the room from CastRoomManager's bookkeeping. It does not unregister the
     * observers.
     */
    public void leaveChatRoom() {

        if (castState != null && castState.getRoomId() != null) {
            CastRoomManager.getInstance().removeRoom(castState.getRoomId());
        }
    }

    public void setWebCastId(String webCastId) {
        if (castState != null)
            castState.setWebCastId(webCastId);
    }

    public LiveRoomInfo getCastState() {
        return castState;
    }

    public void setStopCastVisible(boolean visible) {
        if (stopCastView != null) {
            if (visible) {
                stopCastView.setVisibility(View.VISIBLE);
            } else {
                stopCastView.setVisibility(View.GONE);
            }
        }
    }

    //主要对成员和聊天列表和消息进行监听
    public void registerObservers(boolean register) {
        // One flag attaches or detaches the status, kick-out, member-change and system-message
        // observers together. The room message callback is set on CastRoomManager either way, even
        // when register is false.
        NIMClient.getService(ChatRoomServiceObserver.class).observeOnlineStatus(onlineStatusObserver, register);
        NIMClient.getService(ChatRoomServiceObserver.class).observeKickOutEvent(kickOutObserver, register);
        CastRoomManager.getInstance().registerMemberChangeListener(memberChangeListener, register);
        CastRoomManager.getInstance().setRoomCallback(messageCallback);
        NIMClient.getService(SystemMessageObserver.class).observeReceiveSystemMsg(systemMessageObserver, register);
    }

    /**
     * 更新成员数量
     *
     * @param count 成员数量
     */
    private void updateMemberCount(final int count) {
        // Shows the count followed by "人在看", for example 12 becomes "12人在看", and mirrors it into
        // castState's watcher count.
        ViewUtil.setText(memberCountView, count + "人在看");
        if (castState != null) {
            castState.setSeeCastCount(count);
        }
    }

    /**
     * Only text containing the "ChatRoomRequestProtocol" marker is treated as a command. Fields
     * come from the JSON with "" as the default. Commands from the creator call the admin hooks, a
     * type "4" from a named member makes the broadcaster reply with the heart total, and an
     * unnamed type "7" from another member adds hearts.
     */
    protected void handleRoomMessages(List<ChatRoomMessage> messages) {
        for (IMMessage message : messages) {
            String msgContent = message.getContent();
            if (StringUtils.isEmpty(msgContent))
                //不是协议的内容
                continue;
            // Plain chat fails this check and is skipped, leaving it to the message panel.
            if (!msgContent.contains("ChatRoomRequestProtocol"))
                //不是协议的内容
                continue;


            if (!StringUtils.isEmpty(msgContent)) {
                String type = JsonUtils.getString(msgContent, "type", "");
                String state = JsonUtils.getString(msgContent, "state", "");
                String yxUserId = JsonUtils.getString(msgContent, "yxUserId", "");
                JsonUtils.getString(msgContent, "chatRoomApproving", "");
                // The sender decides the branch. Creator messages handle type 5 and 6 commands,
                // and everyone else handles heart requests and syncs.
                if (message.getFromAccount().equals(castState.getCreateAccountId())) {
                    if (!StringUtils.isEmpty(type) && type.equals("1")) {
                    }

                    if (!StringUtils.isEmpty(type) && type.equals("2")) {
                    }

                    if (!StringUtils.isEmpty(type) && type.equals("3")) {
                    }

                    if (!StringUtils.isEmpty(type) && type.equals("4")) {
                    }

                    // Type "5" with state "1" from the creator means the current user was added as
                    // admin.
                    if (!StringUtils.isEmpty(type) && type.equals("5")) {
                        if (!StringUtils.isEmpty(state) && state.equals("1")) {
                            onAdminAdded();
                        }
                    }

                    // Type "6" from the creator: state "4" means the owner cancelled the link-up
                    // and state "2" means admin removal. Other states are ignored.
                    if (!StringUtils.isEmpty(type) && type.equals("6")) {
                        if (!StringUtils.isEmpty(state) && state.equals("4")) {
                            onOwnerCanceled();

                        } else if (!StringUtils.isEmpty(type) && type.equals("6") && !StringUtils.isEmpty(state) && state.equals("2")) {
                            onAdminRemoved();
                        }
                    }
                } else {

                    // Non-creator messages that carry yxUserId, such as a type "4" heart-count
                    // request, take this branch.
                    if (!StringUtils.isEmpty(yxUserId) && !message.getFromAccount().equals(castState.getCreateAccountId())) {
                        if (!StringUtils.isEmpty(type) && type.equals("1")) {
                        }

                        if (!StringUtils.isEmpty(type) && type.equals("2")) {
                        }

                        if (!StringUtils.isEmpty(type) && type.equals("3")) {
                        }

                        // Only the broadcaster answers, addressing the reply to the requester's
                        // yxUserId and including its own heart total.
                        if (!StringUtils.isEmpty(type) && type.equals("4")) {
                            //主播收到后回复当前点赞总数
                            if (BaseApplication.getMainAppKey().equals(castState.getCreateAccountId())) {
                                sendApproveControlMessage(true, "3", true, yxUserId, heartView.getTotalNumber());
                            }
                        }

                        if (!StringUtils.isEmpty(type) && type.equals("5")) {
                        }

                        if (!StringUtils.isEmpty(type) && type.equals("6")) {
                        }
                    } else {
                        // Reached for non-creator messages without yxUserId, which matches the
                        // shape sendApprovingCount produces. The count, defaulting to "0", is
                        // added to the heart view.
                        if (!StringUtils.isEmpty(type) && type.equals("7")) {
                            //同步点赞数
                            String approvingCount = JsonUtils.getString(msgContent, "approvingCount", "0");
                            heartView.addHearts(DataUtils.toInt(approvingCount));
                        }
                    }
                }
            }
            // The loop ends after the first message that passes the marker checks, so later
            // protocol messages in the same batch are not processed.
            break;
        }
    }


    /**
     * 聊天页面销毁后处理
     */
    public void onLeaveRoom() {
        // Pauses push delivery while leaving; onResumeRoom resumes it.
        JPushInterface.stopPush(BaseApplication.getInstance());
        // If the broadcaster leaves during a call (stateCode "4"), state returns to "1" and the
        // end is announced: ADMIN sends type "10" and CREATOR type "5", both carrying state "1"
        // and no yxUserId. This must run before the input panel goes away, or the send is dropped.
        if (castState != null && !StringUtils.isEmpty(castState.getCreateAccountId()) &&
                castState.getCreateAccountId().equals(BaseApplication.getMainAppKey()) && stateCode.equals("4")) {
            stateCode = "1";
            if (hostMember.getMemberType() == MemberType.ADMIN) {
                sendControlMessageNoAccount(true, "10", false);
            } else if (hostMember.getMemberType() == MemberType.CREATOR) {
                sendControlMessageNoAccount(true, "5", false);
            }
        }

        if (messagePanel != null) {
            messagePanel.onLeave();
        }
        hideInputPanel();
    }

    /**
     * 聊天界面暂停后处理
     */
    public void onPauseRoom() {
        // Both panels are null-checked because pause can come before initInputPanel has run.
        if (inputPanel != null) {
            inputPanel.onPause();
        }
        if (messagePanel != null) {
            messagePanel.onPause();
        }
    }

    /**
     * 聊天页面重新显示后处理
     */
    public void onResumeRoom() {
        //注销监听
        registerObservers(false);
        // Together with the unregister call just above, resuming detaches the room observers and
        // turns tracking off. The observers are attached again only when loadMembers completes.
        TrackingState.disableTracking();
        if (messagePanel != null) {
            messagePanel.onResume();
        }
        JPushInterface.resumePush(BaseApplication.getInstance());
    }

    public void stopPlayback() {

    }

    /**
     * 主播取消管理员和嘉宾的连麦
     */
    protected void onOwnerCanceled() {

    }


    /**
     * 添加管理员
     */
    protected void onAdminAdded() {

    }


    /**
     * 移除管理员
     */
    protected void onAdminRemoved() {

    }


    /**
     * A null listener is ignored, and the button keeps this holder's own click handling.
     */
    public void setSwitchCameraListener(View.OnClickListener listener) {
        if (listener != null) {
            switchCameraView.setOnClickListener(listener);
        }
    }

    /**
     * Empty text leaves the heart view's current total untouched.
     */
    public void setApproveText(String text) {
        if (heartView != null) {
            if (!StringUtils.isEmpty(text)) {
                heartView.setTotalApproveText(text);
            }
        }
    }

    /**
     * Closing the webcast and submitting the heart total share one try block, so an exception in
     * closeWebcast skips addPraise. Both use castState's webcast id, which setWebCastId must have
     * set.
     */
    public void closeAndSubmitPraise() {
        if (!closeSubmitted) {
            closeSubmitted = true;
            new HandlerTask() {
                @Override
                protected void doWork() {
                    try {
                        if (castState != null) {
                            WebcastRequestModel bpo =
                                    new WebcastRequestModel(activity);
                            bpo.closeWebcast(castState.getWebCastId(), castState.getRoomId());
                            bpo.addPraise(heartView.getTotalNumber(), castState.getWebCastId());
                        }
                    } catch (Exception e) {
                        LogUtils2.logException(e);
                    }
                }

                @Override
                protected void onMessage() {

                }
            }.execute();
        }

    }

    /**
     * Updates the title view and castState's room name, which the share request then uses.
     */
    public void setRoomTitle(String title) {
        ViewUtil.setText(roomNameView, title);
        if (castState != null) {
            castState.setRoomName(title);
        }
    }

    /**
     * Read only by closeCast, and only for the broadcaster.
     */
    public void setClosePopWindow(boolean closePopWindow) {
        this.closePopWindow = closePopWindow;
    }

    /**
     * Called from loadMembers when the creator is not among the online members; the default does
     * nothing.
     */
    protected void showCastStopped() {

    }
}
