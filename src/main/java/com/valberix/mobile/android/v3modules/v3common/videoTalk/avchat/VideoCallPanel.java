/*
 * Drives a video call screen from call-state updates: updateCallState shows or hides the top bar
 * with its timer, the middle caller-info block with accept and refuse, and the bottom control
 * buttons, then shows the root only for panel states. Views are looked up on the first panel
 * state. updateControlStates, setRecordTipVisible and the button code rely on those views, so a
 * panel state must reach updateCallState first. Two flags carry state between calls:
 * controlsPending defers the button reset until the VIDEO state, and switchingAudio blocks
 * switch-audio taps while an audio-to-video switch is under way. Every tap is routed through
 * onClick to the call listener.
 */
package com.valberix.mobile.android.v3modules.v3common.videoTalk.avchat;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.bellelix.yizitv.R;
import com.valberix.mobile.android.v3modules.v3common.videoTalk.control.AvControlButton;
import com.valberix.mobile.android.v3modules.v3common.videoTalk.control.AvControlListener;
import com.valberix.mobile.android.v3modules.v3common.videoTalk.control.AvControlState;
import com.valberix.mobile.android.v3modules.v3common.videoTalk.avchat.constant.AvCallState;

/**
 * 视频通话界面的独立UI代理。实现了AvControlListener接口，监听界面切换和变化
 * 委托控制AvCallManager的状态
 */
public class VideoCallPanel implements View.OnClickListener, AvControlListener {
    /**
     * Used here only to show the toast when a switch-audio tap is blocked.
     */
    private Context context;
    private View rootView;
    /**
     * Receives every user action that onClick dispatches, one callback per view id.
     */
    private AvCallListener callListener;
    // 音视频管理器
    private AvCallManager callManager;

    private View topControl;// 顶部控制栏
    private View audioSwitchButton; // 切换音频按钮
    private Chronometer timer; // 通话计时器
    private TextView netUnstableText;// 网络信号
    /**
     * Stays 0 until setTopControlVisible reads a non-zero bottom from the bar's global rect.
     */
    private int topBarBottom = 0; // 顶部栏底边的位置

    private View middleControl;// 中间控制布局
    private HeadImageView headImage;// 头像
    private TextView nicknameText;// 昵称
    private TextView notifyText;//　附加信息(如等待对方接受邀请，对方邀请你视频通话，连接中)
    private View refuseReceiveLayout; // 等待接听时，拒绝接听布局(等待接听阶段才有)
    private TextView refuseText; // 拒绝
    private TextView receiveText;// 接收

    private View recordLayout;// 录制中提示布局
    private View recordTip;// 录制中
    private View recordWarning;// 录制警告

    private View bottomControl;// 底部控制栏

    AvControlButton cameraSwitchButton; // 摄像头切换
    AvControlButton cameraCloseButton; // 摄像头关闭
    AvControlButton muteButton; // 自己麦克风静音
    AvControlButton recordButton; // 开启录制
    ImageView logoutButton; // 退出

    private int bottomBarHeight = 0; // 底部栏的高度

    /**
     * Set once initViews has run; onCallExit does nothing while it is false.
     */
    private boolean initialized = false;

    /**
     * Set by the outgoing-call and connecting states and cleared by resetControlStates, so the
     * buttons are reset once, when VIDEO arrives.
     */
    private boolean controlsPending = false; // 控制按钮待重置

    /**
     * Set by OUTGOING_AUDIO_TO_VIDEO and cleared by VIDEO; while true, onClick shows a toast
     * instead of calling onSwitchAudio.
     */
    private boolean switchingAudio = false; // 正在从音频切换到视频

    /**
     * 委托AvCallManager操作
     */
    public VideoCallPanel(Context context, View rootView, AvCallListener callListener, AvCallManager callManager) {
        this.context = context;
        this.rootView = rootView;
        this.callListener = callListener;
        this.callManager = callManager;

    }

    /**
     * 初始化界面中每个View
     */
    private void initViews() {
        // Runs the lookups only once and only when a root view was given; later calls return at
        // once.
        if (!initialized && rootView != null) {
            topControl = rootView.findViewById(R.id.avchat_video_top_control);
            audioSwitchButton = topControl.findViewById(R.id.avchat_video_switch_audio);
            audioSwitchButton.setOnClickListener(this);
            timer = (Chronometer) topControl.findViewById(R.id.avchat_video_time);
            netUnstableText = (TextView) topControl.findViewById(R.id.avchat_video_netunstable);

            middleControl = rootView.findViewById(R.id.avchat_video_middle_control);
            headImage = (HeadImageView) middleControl.findViewById(R.id.avchat_video_head);
            nicknameText = (TextView) middleControl.findViewById(R.id.avchat_video_nickname);
            notifyText = (TextView) middleControl.findViewById(R.id.avchat_video_notify);
            refuseReceiveLayout = middleControl.findViewById(R.id.avchat_video_refuse_receive);
            refuseText = (TextView) refuseReceiveLayout.findViewById(R.id.refuse);
            receiveText = (TextView) refuseReceiveLayout.findViewById(R.id.receive);
            refuseText.setOnClickListener(this);
            receiveText.setOnClickListener(this);

            recordLayout = rootView.findViewById(R.id.avchat_record_layout);
            recordTip = recordLayout.findViewById(R.id.avchat_record_tip);
            recordWarning = recordLayout.findViewById(R.id.avchat_record_warning);

            bottomControl = rootView.findViewById(R.id.avchat_video_bottom_control);
            // Each control button starts DISABLE with this panel as its listener, so its clicks
            // come back through the onExtraClick methods.
            cameraSwitchButton = new AvControlButton(bottomControl.findViewById(R.id.avchat_switch_camera), AvControlState.DISABLE, this);
            cameraCloseButton = new AvControlButton(bottomControl.findViewById(R.id.avchat_close_camera), AvControlState.DISABLE, this);
            muteButton = new AvControlButton(bottomControl.findViewById(R.id.avchat_video_mute), AvControlState.DISABLE, this);
            recordButton = new AvControlButton(bottomControl.findViewById(R.id.avchat_video_record), AvControlState.DISABLE, this);
            logoutButton = (ImageView) bottomControl.findViewById(R.id.avchat_video_logout);
            logoutButton.setOnClickListener(this);

            initialized = true;
            audioSwitchButton.setVisibility(View.GONE);// 隐藏切换音频按钮
        }
    }

    /**
     * 根据通话状态更新panel UI状态。
     */
    public void updateCallState(AvCallState callState) {
        // Views must exist before any case below touches them, so they are initialized first for
        // panel states.
        if (AvCallState.isPanelState(callState)) {
            initViews();
        }

        switch (callState) {
            case OUTGOING_VIDEO_CALLING:
                fillCallerInfo();
                showNotifyText(R.string.avchat_wait_recieve);
                setRefuseReceiveVisible(false);
                // The bottom buttons become visible here but stay un-reset until the VIDEO case
                // calls resetControlStates.
                controlsPending = true;
                setTopControlVisible(false);
                setMiddleControlVisible(true);
                setBottomControlVisible(true);
                break;
            case INCOMING_VIDEO_CALLING:
                fillCallerInfo();
                showNotifyText(R.string.avchat_video_call_request);
                setRefuseReceiveVisible(true);
                receiveText.setText(R.string.avchat_pickup);
                setTopControlVisible(false);
                setMiddleControlVisible(true);
                setBottomControlVisible(false);// 等待接听阶段，没有控制按钮。
                break;
            case VIDEO:
                // Entering VIDEO ends any audio-to-video switch, so switch-audio taps reach the
                // listener again.
                switchingAudio = false;
                resetControlStates();
                setTimerVisible(true);
                setTopControlVisible(true);
                setMiddleControlVisible(false);
                setBottomControlVisible(true);
                break;
            case VIDEO_CONNECTING:
                showNotifyText(R.string.avchat_connecting);
                controlsPending = true;// 按钮还没有准备好，做未决处理，等音视频启动后，再更新UI布局
                break;
            case OUTGOING_AUDIO_TO_VIDEO:
                switchingAudio = true;
                setTimerVisible(true);
                setTopControlVisible(true);
                setMiddleControlVisible(false);
                setBottomControlVisible(true);
                break;
            default:
                break;
        }

        // Any state that is not a panel state, including those that fall to default, hides the
        // whole root.
        setRootVisible(AvCallState.isPanelState(callState));
    }

    // 填充对方头像和昵称
    private void fillCallerInfo() {
        // Avatar and display name both come from the account the call manager holds for the other
        // party.
        String account = callManager.getAccount();
        headImage.loadBuddyAvatar(account);
        nicknameText.setText(NimUserInfoCache.getInstance().getUserDisplayName(account));
    }

    private void showNotifyText(int rid) {
        notifyText.setText(rid);
        notifyText.setVisibility(View.VISIBLE);
    }

    private void setRootVisible(boolean visible) {
        rootView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void setRefuseReceiveVisible(boolean visible) {
        refuseReceiveLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void setTopControlVisible(boolean visible) {
        topControl.setVisibility(visible ? View.VISIBLE : View.GONE);
        // A bottom of 0 means the bar has not been laid out yet, so the read is retried on each
        // later call until it gets a non-zero value.
        if (topBarBottom == 0) {
            Rect rect = new Rect();
            topControl.getGlobalVisibleRect(rect);
            topBarBottom = rect.bottom;
        }
    }

    private void setMiddleControlVisible(boolean visible) {
        middleControl.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void setBottomControlVisible(boolean visible) {
        bottomControl.setVisibility(visible ? View.VISIBLE : View.GONE);
        // getHeight is 0 before layout, so the height is read again on later calls until it is
        // non-zero.
        if (bottomBarHeight == 0) {
            bottomBarHeight = bottomControl.getHeight();
        }
    }

    private void setTimerVisible(boolean visible) {
        timer.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            // The chronometer shows time elapsed since this base, so the count follows the
            // manager's base time rather than the moment the panel appeared.
            timer.setBase(callManager.getBaseTime());
            timer.start();
        }
    }

    private void resetControlStates() {
        // Only acts after an outgoing or connecting state set the flag; an incoming call that goes
        // straight to VIDEO skips the reset.
        if (controlsPending) {
            // Without a camera, the switch button is not reset and keeps the DISABLE state it was
            // built with.
            if (callManager.isCameraAvailable()) {
                cameraSwitchButton.reset();
            }

            cameraCloseButton.reset();
            muteButton.reset();
            recordButton.reset();
            controlsPending = false;
        }
    }

    @Override
    public void onClick(View v) {
        // Maps the tapped view's id to one listener callback; unknown ids are ignored.
        switch (v.getId()) {
            case R.id.refuse:
                callListener.onRefuse();
                break;
            case R.id.receive:
                callListener.onReceive();
                break;
            case R.id.avchat_switch_camera:
                callListener.onSwitchCamera();
                break;
            case R.id.avchat_close_camera:
                callListener.onCloseCamera();
                break;
            case R.id.avchat_video_mute:
                callListener.onMute();
                break;
            case R.id.avchat_video_record:
                callListener.onRecord();
                break;
            case R.id.avchat_video_logout:
                callListener.onLogout();
                break;
            case R.id.avchat_video_switch_audio:
                // During an audio-to-video switch the tap only shows a toast, which keeps a second
                // switch request from reaching the listener.
                if (switchingAudio) {
                    Toast.makeText(context, R.string.avchat_in_switch, Toast.LENGTH_SHORT).show();
                } else {
                    callListener.onSwitchAudio();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 控制录制提示和警告的显示和隐藏
     */
    public void setRecordTipVisible(boolean show, boolean warning) {
        // Example: show=true with warning=false shows the layout and tip and hides the warning;
        // show=false hides all three.
        if (show) {
            recordLayout.setVisibility(View.VISIBLE);
            recordTip.setVisibility(View.VISIBLE);
            if (warning) {
                recordWarning.setVisibility(View.VISIBLE);
            } else {
                recordWarning.setVisibility(View.GONE);

            }
        } else {
            // Layout and tip become INVISIBLE and keep their space, while the warning becomes
            // GONE.
            recordLayout.setVisibility(View.INVISIBLE);
            recordTip.setVisibility(View.INVISIBLE);
            recordWarning.setVisibility(View.GONE);
        }
    }

    /**
     * Mute and record flags map to ON or OFF, the close-camera button is always set OFF, and the
     * record tip follows the record and warning flags.
     */
    public void updateControlStates(boolean mute, boolean record, boolean warning) {
        muteButton.setState(mute ? AvControlState.ON : AvControlState.OFF);
        cameraCloseButton.setState(AvControlState.OFF);
        if (callManager.isCameraAvailable()) {
            // Only called when a camera is available.
            cameraSwitchButton.setSwitchable(false);
        }
        recordButton.setState(record ? AvControlState.ON : AvControlState.OFF);
        setRecordTipVisible(record, warning);
    }

    @Override
    public void onExtraClickFirst(View v) {
        // First and second extra clicks from an AvControlButton are handled exactly like a direct
        // tap on that view.
        onClick(v);
    }

    @Override
    public void onExtraClickSecond(View v) {
        onClick(v);
    }

    @Override
    public void onExtraClickThird(View v) {
    }

    public void onCallExit(int exitCode) {
        // After exit the timer stops and every button and text control stops taking input; before
        // initialization there are no views to touch.
        if (initialized) {
            timer.stop();
            cameraSwitchButton.setInteractive(false);
            muteButton.setInteractive(false);
            recordButton.setInteractive(false);
            cameraCloseButton.setInteractive(false);
            receiveText.setEnabled(false);
            refuseText.setEnabled(false);
            logoutButton.setEnabled(false);
        }
    }
}
