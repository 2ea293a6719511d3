/*
 * Drives the viewer side of a live room: once the base holder joins the chat room, it plays the
 * pull stream in NEVideoView, checks connectivity on a two-second timer, and reacts to chat-room
 * protocol messages by stopping, restarting or closing playback. The inherited roomId field
 * doubles as a playback marker, "5" once the stream is prepared or announced and "6" once it is
 * stopped, so that a repeated start or stop message does not act twice. pullUrl is shared by the
 * start, pause and resume paths. initWidget must run before joinChatRoom because it binds the
 * views and reads liveType.
 */
package com.valberix.mobile.android.v3modules.v3common.fragment.facetelecast.room;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.neliveplayer.NELivePlayer;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.bellelix.yizitv.R;
import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.DialogHelper;
import com.valberix.mobile.android.aframe.support.JsonUtils;
import com.valberix.mobile.android.aframe.support.NetworkUtil;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.ViewUtil;
import com.valberix.mobile.android.common.callback.ActCallbackListener;
import com.valberix.mobile.android.v3modules.v3common.fragment.facetelecast.player.NEVideoView;
import com.valberix.mobile.android.v3modules.v3common.fragment.facetelecast.player.PlayerMediaController;
import com.valberix.mobile.android.v3modules.v3talentmy.session.ChatSessionLauncher;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class LivePlayerPresenter extends FaceTeleCastRoomHolder {
    private NEVideoView videoView;
    private View bufferingPrompt;
    private TextView promptText;
    private View promptImage;
    private View.OnClickListener extraClickListener;
    private String liveType;
    private boolean teamJoinPending;

    /**
     * Receives message 0 from HeartbeatTask whenever the network is down; posting here moves the
     * dialog work off the timer thread onto the thread whose looper the handler was created on.
     */
    Handler networkHandler = new Handler() {
        private Dialog dialog;

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                // The dialog is built only once and then reused, so a timer that fires every two
                // seconds while offline re-shows one dialog instead of stacking new ones.
                if (dialog == null) {
                    dialog = DialogHelper.showConfirmDialog(activity, "提示", "检测到您的网络断开连接，为您关闭直播!", "确定", -8336825, "", 0, new ActCallbackListener() {

                        @Override
                        public void actCallback(boolean isSuccess, Object data) {
                            // Confirming reports success to closeCallback, which is expected to
                            // close the room; the dialog cannot be cancelled or dismissed by an
                            // outside touch, so confirming is the only way out of it.
                            closeCallback.actCallback(true, null);
                        }
                    }, null);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setCancelable(false);
                } else {
                    if (!dialog.isShowing())
                        dialog.show();
                }
            }
        }
    };

    public LivePlayerPresenter(BaseFrameFragment mFrameFragment) {
        super(mFrameFragment);
    }


    @Override
    public void joinChatRoom(String roomId) {
        super.joinChatRoom(roomId);

        String rtmpPullUrl = fragment.getParamStringActivity("rtmpPullUrl");

        // With an empty URL, playPullUrl does nothing, and showCastStopped marks the room stopped. With
        // liveType "2", playback starts and showCastStopped releases it straight away. liveType is
        // read in initWidget, so initWidget must run first.
        if (StringUtils.isEmpty(rtmpPullUrl) || "2".equals(liveType)) {
            playPullUrl(rtmpPullUrl);
            showCastStopped();
        } else {
            playPullUrl(rtmpPullUrl);
        }
    }

    /**
     * Stops the stream, shows the stopped view and sets roomId to "6", so a later type-6 stop
     * message is ignored and a type-5 start message restarts playback through onAdminAdded.
     */
    @Override
    protected void showCastStopped() {
        stopPlayback();
        roomId = "6";
        setStopCastVisible(true);
    }

    public void setClickListener(View.OnClickListener l) {
        this.extraClickListener = l;
    }

    @Override
    public void initWidget(View view) {
        super.initWidget(view);

        this.videoView = (NEVideoView) view.findViewById(R.id.video_view);
        this.bufferingPrompt = view.findViewById(R.id.buffering_prompt);
        this.promptText = (TextView) view.findViewById(R.id.tv_text_prompt);
        this.promptImage = view.findViewById(R.id.iv_prompt_image);
        // The buffering prompt stays up until the player reports it is prepared.
        this.bufferingPrompt.setVisibility(View.VISIBLE);
        this.setStopCastVisible(false);
        View iv_group_talent = ViewUtil.findAndBindClick(view, R.id.iv_group_talent, this);
        iv_group_talent.setVisibility(View.VISIBLE);
        // Each tap adds one heart locally and then sends the heart view's running total as a
        // string, not just the single tap.
        heartView.setClickCallBack(new ActCallbackListener() {
            @Override
            public void actCallback(boolean isSuccess, Object data) {
                heartView.addHeart();
                int approveNumber = heartView.getApproveNumber();
                sendApprovingCount(approveNumber + "");
            }
        });
        videoView.setOnClickListener(this);
        // liveType is read last, after all views are bound; joinChatRoom and showDefaultLiveImage
        // both depend on it.
        liveType = this.fragment.getParamStringActivity("liveType");
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_group_talent:
                // The team id comes from the activity's parameters; a successful join opens the
                // team chat right away.
                final String teamId = activity.getParamString("teamId");
                NIMClient.getService(TeamService.class).applyJoinTeam(teamId, BaseApplication.getMainAppKey()).setCallback(new RequestCallback<Team>() {
                    @Override
                    public void onSuccess(Team team) {
                        teamJoinPending = true;
                        if (teamJoinPending) {
                            teamJoinPending = false;
                            showToast("加群成功");
                            ChatSessionLauncher.launch(activity, teamId, null);
                        }
                    }

                    @Override
                    public void onFailed(int code) {

                        // Each listed failure code shows its own toast, code 809 opens the team
                        // chat as if the join had worked, and any other code is ignored silently.
                        switch (code) {
                            case 16:
                                showToast("暂不支持同一账号同时两个地方登录app");
                                break;
                            case 801:
                                showToast("群人数达到上限");
                                break;
                            case 803:
                                showToast("群不存在");
                                break;
                            case 804:
                                showToast("您已不再群内");
                                break;
                            case 805:
                                showToast("群类型不匹配");
                                break;
                            case 807:
                                showToast("群成员状态错误");
                                break;

                            case 809:
                                ChatSessionLauncher.launch(activity, teamId, null);
                                break;
                            default:
                                break;
                        }

                    }

                    @Override
                    public void onException(Throwable throwable) {
                        showToast("进入群聊异常");
                    }
                });
                break;
            default:
                super.onClick(view);
                break;
        }
    }

    private void showToast(String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Holds the last URL passed to playPullUrl and is empty until then. onAdminAdded and
     * onLeaveRoom replay it.
     */
    private String pullUrl = "";

    /**
     * The URL is stored even when empty, which clears any earlier stream for the replay paths, but
     * playback only starts for a non-empty URL.
     */
    @Override
    public void playPullUrl(final String broadCastUrl) {
        pullUrl = broadCastUrl;
        if (!StringUtils.isEmpty(broadCastUrl)) {
            startPullPlayback();
        }
    }

    /**
     * Every call starts a new heartbeat timer at once and repeats it every 2000 ms; only the most
     * recent timer is kept in heartbeatTimer for cancelling.
     */
    private void startPullPlayback() {
        Timer timer = new Timer();
        timer.schedule(new HeartbeatTask(timer), 0, 2000);

        this.videoView.setVideoPath(pullUrl);
        // Both normal completion and a player error end in showCastStopped, so the viewer always
        // lands on the stopped view with roomId "6".
        this.videoView.setOnCompletionListener(new NELivePlayer.OnCompletionListener() {
            @Override
            public void onCompletion(NELivePlayer neLivePlayer) {
                showCastStopped();
            }
        });
        this.videoView.setOnErrorListener(new NELivePlayer.OnErrorListener() {
            @Override
            public boolean onError(NELivePlayer neLivePlayer, int i, int i1) {
                showCastStopped();
                return true;
            }
        });
        // Preparing marks the room as playing ("5"), which stops a following type-5 message from
        // restarting the stream.
        this.videoView.setOnPreparedListener(new NELivePlayer.OnPreparedListener() {
            @Override
            public void onPrepared(NELivePlayer neLivePlayer) {
                LivePlayerPresenter.this.bufferingPrompt.setVisibility(View.GONE);
                setStopCastVisible(false);
                roomId = "5";
            }
        });
        // Setup runs before startPlayback: media type and buffer strategy, the controller, the
        // decoder, and background behaviour, with pause-in-background turned off.
        configureMediaType("livestream");

        attachMediaController();

        configureDecoder(hardwareDecodeType);

        configurePauseInBackground(false);

        this.videoView.requestFocus();
        this.videoView.startPlayback();
    }

    private void attachMediaController() {
        if (videoView != null) {
            PlayerMediaController mMediaController = new PlayerMediaController(activity);
            mMediaController.setOnShownListener(shownListener);
            mMediaController.setOnHiddenListener(hiddenListener);
            videoView.setMediaController(mMediaController);
        }
    }

    PlayerMediaController.OnControllerHiddenListener hiddenListener = new PlayerMediaController.OnControllerHiddenListener() {

        @Override
        public void onHidden() {
        }
    };
    boolean resumePending = false;
    PlayerMediaController.OnControllerShownListener shownListener = new PlayerMediaController.OnControllerShownListener() {

        @Override
        public void onShown() {
        }
    };

    private void configureMediaType(String value) {
        if (videoView != null) {
            videoView.setBufferStrategy(1);
            videoView.setMediaType(value);
        }
    }

    private String hardwareDecodeType = "hardware";
    private String softwareDecodeType = "software";

    /**
     * Hardware decoding is chosen only when the value equals "hardware"; "software" and any other
     * string give false, so passing "x" also means software decoding.
     */
    private void configureDecoder(String value) {
        if (videoView != null) {
            boolean hardware = false;
            if (value.equals(hardwareDecodeType)) {
                hardware = true;
            } else if (value.equals(softwareDecodeType)) {
                hardware = false;
            }
            videoView.setHardwareDecoder(hardware);
        }
    }

    /**
     * Delegates only when the video view exists, because onOwnerCanceled uses videoView without a
     * null check.
     */
    @Override
    public void stopPlayback() {
        if (videoView != null) {
            onOwnerCanceled();
        }
    }

    private void configurePauseInBackground(boolean pauseInBackgroud) {
        if (videoView != null) {
            videoView.setPauseInBackground(pauseInBackgroud);
        }
    }


    /**
     * Turns off stream pulling, releases the player and shows the stopped view; roomId is left
     * unchanged, so callers set it themselves.
     */
    @Override
    protected void onOwnerCanceled() {
        videoView.setStopPullStream(true);
        videoView.setPullStream(false);
        videoView.releasePlayback();
        setStopCastVisible(true);
    }

    /**
     * Restarts from the saved pullUrl, showing the buffering prompt again until onPrepared hides
     * it.
     */
    @Override
    protected void onAdminAdded() {
        this.bufferingPrompt.setVisibility(View.VISIBLE);
        setStopCastVisible(false);
        videoView.setStopPullStream(false);
        videoView.setPullStream(true);
        videoView.setVideoPath(pullUrl);
        videoView.startPlayback();
        setStopCastVisible(false);
    }

    /**
     * After stopping, closeCallback gets false, unlike the network dialog's true, and is skipped
     * when no callback is set.
     */
    @Override
    protected void onAdminRemoved() {
        videoView.setStopPullStream(false);
        videoView.setPullStream(false);
        stopPlayback();

        if (closeCallback != null) {
            closeCallback.actCallback(false, null);
        }
    }

    @Override
    public void closeCast() {
        activity.setResult(102);
        activity.finish();
    }


    /**
     * Cancels the latest heartbeat timer and exits the chat room by the cast state's room id
     * before the base class handles the rest.
     */
    @Override
    public void onResumeRoom() {
        if (this.heartbeatTimer != null) {
            heartbeatTimer.cancel();
        }
        ChatRoomService service = NIMClient.getService(ChatRoomService.class);
        service.exitChatRoom(getCastState().getRoomId());
        leaveChatRoom();
        super.onResumeRoom();
    }

    /**
     * Releases the player but sets resumePending, so the next onLeaveRoom replays pullUrl.
     */
    @Override
    public void onPauseRoom() {
        super.onPauseRoom();
        if (videoView != null) {
            videoView.releasePlayback();
        }
        resumePending = true;
    }

    @Override
    public void onLeaveRoom() {
        super.onLeaveRoom();

        // The flag is cleared even when pullUrl is empty, so one pause allows at most one replay.
        if (resumePending) {
            if (!StringUtils.isEmpty(pullUrl)) {
                videoView.setVideoPath(pullUrl);
                videoView.startPlayback();
            }
            resumePending = false;
        }
    }

    /**
     * Does something only when liveType is "2": it shows the default image, forwards its clicks to
     * the listener from setClickListener when one is set, and shows the stopped view.
     */
    public void showDefaultLiveImage() {
        if ("2".equals(liveType)) {
            gifView.setImageResource(R.drawable.icon_live_defauit);
            gifView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (extraClickListener != null) {
                        extraClickListener.onClick(v);
                    }
                }
            });
            setStopCastVisible(true);
        }
    }

    @Override
    protected void handleRoomMessages(List<ChatRoomMessage> chatRoomMessages) {
        // Every message containing "ChatRoomRequestProtocol" in the batch is handled, in order.
        for (IMMessage im : chatRoomMessages) {
            String content = im.getContent();
            if (!StringUtils.isEmpty(content)) {
                if (content.contains("ChatRoomRequestProtocol")) {
                    if (!StringUtils.isEmpty(content)) {
                        String type = JsonUtils.getString(content, "type", "");
                        String state = JsonUtils.getString(content, "state", "");
                        String yxUserId = JsonUtils.getString(content, "yxUserId", "");
                        Boolean addOperation = JsonUtils.getBoolean(content, "addOperation", false);
                        String chatRoomApproving = JsonUtils.getString(content, "chatRoomApproving", "");

                        // Messages from the room creator's account handle types 3, 5, 6 and 8;
                        // messages from anyone else handle type 7, and types 9 and 10 only when
                        // yxUserId matches this user.
                        if (im.getFromAccount().equals(getCastState().getCreateAccountId())) {
                            if (!StringUtils.isEmpty(type) && type.equals("1")) {

                            }
                            if (!StringUtils.isEmpty(type) && type.equals("2")) {

                            }
                            if (!StringUtils.isEmpty(type) && type.equals("3") && heartView != null && !StringUtils.isEmpty(chatRoomApproving)) {
                                heartView.setTotalApproveText(chatRoomApproving);
                            }
                            if (!StringUtils.isEmpty(type) && type.equals("4")) {

                            }

                            // Type 5 with state "1" restarts the stream only when roomId is
                            // non-empty and not already "5"; for example, after a stop ("6") it
                            // calls onAdminAdded, and a second identical message does nothing.
                            if (!StringUtils.isEmpty(type) && type.equals("5") && !StringUtils.isEmpty(state) && state.equals("1")) {
                                if (!StringUtils.isEmpty(roomId) && !roomId.equals("5")) {
                                    onAdminAdded();
                                }
                                roomId = "5";
                            }
                            // State "4" stops playback only when roomId is not already "6", while
                            // state "2" always runs onAdminRemoved and may close the room.
                            if (!StringUtils.isEmpty(type) && type.equals("6") && !StringUtils.isEmpty(state) && state.equals("4")) {
                                if (!StringUtils.isEmpty(roomId) && !roomId.equals("6")) {
                                    onOwnerCanceled();
                                }
                                roomId = "6";
                            } else if (!StringUtils.isEmpty(type) && type.equals("6") && !StringUtils.isEmpty(state) && state.equals("2")) {
                                onAdminRemoved();
                                roomId = "6";
                            }

                            if (!StringUtils.isEmpty(type) && type.equals("8")) {
                                //主播添加，踢出管理员消息
                                if (addOperation && yxUserId.equals(BaseApplication.getMainAppKey())) {
                                    inputPanel.sendMessage("我已被主播设为助手，现在可以随时与大家1对1视频聊!", false);
                                }
                                // The member list is refreshed for every type-8 message, whether
                                // or not it concerns this user.
                                refreshMembers();
                            }
                        } else {
                            if (!StringUtils.isEmpty(type) && type.equals("9") && !StringUtils.isEmpty(yxUserId) && yxUserId.equals(BaseApplication.getMainAppKey())) {
                                onOwnerCanceled();
                            } else if (!StringUtils.isEmpty(type) && type.equals("10") && !StringUtils.isEmpty(yxUserId) && yxUserId.equals(BaseApplication.getMainAppKey())) {
                                onAdminAdded();
                            } else if (!StringUtils.isEmpty(type) && type.equals("7")) {
                                // The count defaults to "0" when absent and is converted to int
                                // before the hearts are added.
                                String approvingCount = JsonUtils.getString(content, "approvingCount", "0");
                                heartView.addHearts(DataUtils.toInt(approvingCount));
                            }
                        }

                        continue;
                    }
                }
            }
        }
    }

    /**
     * The constructor records the timer in heartbeatTimer so onResumeRoom can cancel it later.
     */
    class HeartbeatTask extends TimerTask {

        public HeartbeatTask(Timer timer) {
            heartbeatTimer = timer;
        }

        @Override
        public void run() {
            // Only a lost connection acts here, by sending message 0 to networkHandler; a
            // connected check does nothing.
            if (!NetworkUtil.isNetworkConnected(activity)) {
                networkHandler.sendEmptyMessage(0);
            } else {
                if (NetworkUtil.isNetworkConnected(activity)) {
                }
            }
        }
    }

    private Timer heartbeatTimer;


}
