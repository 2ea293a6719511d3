/*
 * Hosts one 1-to-1 video call. Two static starters put the other side's account, call type,
 * direction and source into an intent. onCreate builds an AvCallManager for that account and a
 * VideoCallPanel over the surface layout, and opens it in the incoming or outgoing calling state.
 * The panel reports user actions through AvCallListener. Accepting moves the call through
 * connecting to video and restarts the call timer. Refusing, pressing back and logging out all end
 * in hangUp, which clears the shared AVChatProfile flag that startFromFragment raised.
 */
package com.valberix.mobile.android.v3modules.v3common.videoTalk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bellelix.yizitv.R;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.v3modules.v3common.videoTalk.avchat.AVChatProfile;
import com.valberix.mobile.android.v3modules.v3common.videoTalk.avchat.AvCallListener;
import com.valberix.mobile.android.v3modules.v3common.videoTalk.avchat.AvCallManager;
import com.valberix.mobile.android.v3modules.v3common.videoTalk.avchat.VideoCallPanel;
import com.valberix.mobile.android.v3modules.v3common.videoTalk.avchat.constant.AvCallState;

/**
 * 1-to-1 video call screen: an incoming call (launch, from BaseApplication's call observer) or an
 * outgoing one (startFromFragment, from the cast room's member card). The UI is VideoCallPanel.
 */
public class AVChatActivity extends Activity implements AvCallListener {
    /**
     * Intent extra keys. onCreate reads only the account and incoming extras; the call type and
     * source extras are written but not read here.
     */
    private static final String KEY_ACCOUNT = "account";
    private static final String KEY_INCOMING = "incoming";
    private static final String KEY_CALL_TYPE = "callType";
    private static final String KEY_SOURCE = "source";

    private VideoCallPanel panel;
    private AvCallManager callManager;
    /**
     * The activity owns the mute and record toggles, and the panel only redraws them from these
     * values.
     */
    private boolean mute = false;
    private boolean record = false;

    /** An incoming call. */
    public static void launch(Context context, AVChatData data, int source) {
        Intent intent = new Intent(context, AVChatActivity.class);
        // Needed because launch may be given a non-activity context, and Android requires a new
        // task to start an activity from one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(KEY_ACCOUNT, data.getAccount());
        // A missing chat type is stored as 0.
        intent.putExtra(KEY_CALL_TYPE, data.getChatType() == null ? 0 : data.getChatType().getValue());
        intent.putExtra(KEY_INCOMING, true);
        intent.putExtra(KEY_SOURCE, source);
        context.startActivity(intent);
    }

    /** An outgoing call to account. */
    public static void startFromFragment(BaseFrameFragment fragment, String account, int callType, int source) {
        // The flag is raised before the screen starts. launch does not touch it.
        AVChatProfile.getInstance().setAVChatting(true);
        Intent intent = new Intent(fragment.getActivity(), AVChatActivity.class);
        intent.putExtra(KEY_ACCOUNT, account);
        intent.putExtra(KEY_CALL_TYPE, callType);
        intent.putExtra(KEY_INCOMING, false);
        intent.putExtra(KEY_SOURCE, source);
        fragment.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.avchat_activity);
        Intent intent = getIntent();
        callManager = new AvCallManager(intent.getStringExtra(KEY_ACCOUNT));
        panel = new VideoCallPanel(this, findViewById(R.id.avchat_surface_layout), this, callManager);
        // A missing incoming extra reads as false and so opens the outgoing state.
        panel.updateCallState(intent.getBooleanExtra(KEY_INCOMING, false)
                ? AvCallState.INCOMING_VIDEO_CALLING : AvCallState.OUTGOING_VIDEO_CALLING);
    }

    @Override
    public void onRefuse() {
        // Refuse exits with code 0, while logout and back exit with code 1.
        hangUp(0);
    }

    @Override
    public void onReceive() {
        panel.updateCallState(AvCallState.VIDEO_CONNECTING);
        // Resets the timer base, so the call time counts from acceptance rather than from
        // onCreate.
        callManager.markConnected();
        panel.updateCallState(AvCallState.VIDEO);
    }

    @Override
    public void onSwitchCamera() {
    }

    @Override
    public void onCloseCamera() {
    }

    @Override
    public void onMute() {
        mute = !mute;
        // The third argument is always false in this activity.
        panel.updateControlStates(mute, record, false);
    }

    @Override
    public void onRecord() {
        record = !record;
        panel.updateControlStates(mute, record, false);
    }

    @Override
    public void onLogout() {
        hangUp(1);
    }

    @Override
    public void onSwitchAudio() {
    }

    private void hangUp(int exitCode) {
        panel.onCallExit(exitCode);
        // Cleared before finish, so the next incoming call can open a screen again.
        AVChatProfile.getInstance().setAVChatting(false);
        finish();
    }

    @Override
    public void onBackPressed() {
        hangUp(1);
    }
}
