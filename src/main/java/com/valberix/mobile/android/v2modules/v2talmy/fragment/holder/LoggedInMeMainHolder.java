/*
 * Signed-in variant of the "me" menu, where each item handler from TalentMeMainHolder opens the
 * matching screen, with a few differences. Basic info opens only when the holder was built from a
 * fragment, so the result returns to that fragment under request code 100. The friend item first
 * logs in to the messaging session and opens the friend list only when the handler receives a
 * success message; on failure it shows a toast and finishes the activity. Invite is passed to an
 * optional listener, and the store item does nothing.
 */
package com.valberix.mobile.android.v2modules.v2talmy.fragment.holder;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.common.callback.ActCallbackListener;
import com.valberix.mobile.android.common.launch.NimSessionManager;
import com.valberix.mobile.android.v2modules.v2home.activity.MySetActivity;
import com.valberix.mobile.android.v2modules.v2talmy.activity.ChairBookActivity;
import com.valberix.mobile.android.v2modules.v2talmy.activity.TalentBasicMessageAvtivity;
import com.valberix.mobile.android.v2modules.v2talmy.activity.TalentMyDynamicCircleActivity;
import com.valberix.mobile.android.v2modules.v2talmy.activity.TalentVideoResumeActivity;
import com.valberix.mobile.android.v3modules.v3talentmy.activity.TalentMyFriendActivity;

public class LoggedInMeMainHolder extends TalentMeMainHolder {

    private Handler handler;
    private ActCallbackListener actionListener;
    private BaseFrameFragment fragment2;


    /**
     * The fragment's activity must already be attached and be a BaseFrameActivity, or the cast
     * fails. The fragment is kept so that basic info can start for a result through it.
     */
    public LoggedInMeMainHolder(BaseFrameFragment fragment) {
        this((BaseFrameActivity) fragment.getActivity());
        BaseFrameActivity activitys = (BaseFrameActivity) fragment.getActivity();
        fragment2 = fragment;
    }

    public LoggedInMeMainHolder(BaseFrameActivity _activity) {
        super(_activity);
    }

    @Override
    public void onBasicInfoClick(View view) {
        // When the holder is built from an activity only, fragment2 stays null and this click does
        // nothing.
        if (fragment2 != null) {
            Intent intent = new Intent(activity, TalentBasicMessageAvtivity.class);
            fragment2.startActivityForResult(intent, 100);
        }
    }
    @Override
    public void onVideoResumeClick(View view) {
        //跳转到视频简历界面
        startActivity(TalentVideoResumeActivity.class);
    }

    @Override
    public void onStoreClick(View view) {
    }

    @Override
    public void onFriendClick(View view) {
        // A new Handler on the main looper is made on every click and replaces the previous one.
        // The login call reports through msg.what: 1 opens the friend list, 0 and -1 show a toast
        // and close the activity, and any other value is ignored.
        handler = new Handler(activity.getMainLooper()){
            @Override
            public void handleMessage(Message msg){
                switch(msg.what){
                    case 1:
                        //跳转到我的好友列表界面
                        startActivity(TalentMyFriendActivity.class);
                        break;
                    case 0:
                        // After the toast, the hosting activity itself is finished, not just the
                        // login attempt.
                        Toast.makeText(activity,"登陆失败",Toast.LENGTH_SHORT).show();
                        activity.finish();
                        break;
                    case -1:
                        Toast.makeText(activity,"出现异常",Toast.LENGTH_SHORT).show();
                        activity.finish();
                        break;
                }
            }
        };
        new NimSessionManager(activity).loginWithCredentials(handler);
    }
    @Override
    public void onChairBookClick(View view) {
        Intent intent = new Intent(activity, ChairBookActivity.class);
        // The booking screen receives userTypeCode "01" as a string extra, the same value the
        // signed-out holder sends.
        String userTypeCode = "01";
        intent.putExtra("userTypeCode",userTypeCode);
        activity.startActivity(intent);
    }

    @Override
    public void onInviteClick(View view) {
        // If no listener was set through setActionListener, invite taps are dropped without any
        // effect.
        if (actionListener != null) {
            actionListener.actCallback(true, null);
        }
    }

    public void setActionListener(ActCallbackListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public void onSettingsClick(View view) {
        Intent intent = new Intent(activity, MySetActivity.class);
        // The settings screen receives the extra "data" as the int 1, so it must be read as an
        // int.
        intent.putExtra("data", 1);
        activity.startActivity(intent);
    }

    @Override
    public void onDynamicClick(View v) {
        Intent intent = new Intent(activity, TalentMyDynamicCircleActivity.class);
        activity.startActivity(intent);
    }
}
