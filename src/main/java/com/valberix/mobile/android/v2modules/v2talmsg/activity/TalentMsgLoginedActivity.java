/*
 * Hosts the message screen, but only fills it after the chat session login reports back.
 * initMainWidget builds a main-looper Handler and passes it to
 * NimSessionManager.loginWithCredentials, which delivers the outcome as msg.what. On success the
 * main container gets TalentMsgLoginedMainFragment; on the failure codes the activity shows a
 * toast and finishes. The header is a MsgHead whose right button opens the friend list.
 */
package com.valberix.mobile.android.v2modules.v2talmsg.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.aframe.fragment.CommonHeadFragment;
import com.valberix.mobile.android.common.callback.ViewClickListener;
import com.valberix.mobile.android.common.launch.LoginHelper;
import com.valberix.mobile.android.common.launch.NimSessionManager;
import com.valberix.mobile.android.v2modules.v2home.fragment.CommonPageHeaderFragment;
import com.valberix.mobile.android.v2modules.v2talmsg.fragment.TalentMsgLoginedMainFragment;
import com.valberix.mobile.android.v3modules.v3talentmy.activity.TalentMyFriendActivity;

/**
 * 人才消息主界面，用于承载消息（网易聊天、系统消息）模块
 */
public class TalentMsgLoginedActivity extends BaseFrameActivity {
    /**
     * Receives the login result; it is created on the main looper so the handling code can touch
     * views and fragments directly.
     */
    private Handler handler;
    private CommonPageHeaderFragment mhead;//头

    @Override
    protected void initData(Intent data) {

    }

    @Override
    protected void initHeadWidget() {
//        展示消息的头不需要特别设置
    }

    @Override
    protected CommonHeadFragment getCommonHead() {
        // The header is created once and kept in mhead, but the right-click callback is set again
        // on every call; each callback opens TalentMyFriendActivity.
        if (mhead == null) {
            mhead = new MsgHead();
        }
        mhead.setRightClickCallback(new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                Intent intent = new Intent(TalentMsgLoginedActivity.this, TalentMyFriendActivity.class);
                startActivity(intent);
            }
        });
        return mhead;
    }

    /**
     * Until the handler receives what == 1, the main container stays empty.
     */
    @Override
    protected void initMainWidget() {
        //处理登录结果
        handler = new Handler(this.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Only 1, 0 and -1 are handled. Both 0 and -1 show a short toast and finish the
                // activity, and any other value is ignored, leaving the screen as it is.
                switch (msg.what) {
                    case 1://登录成功，加载消息主界面
                        replaceFragment(MainContainerIds.mainContainer, new TalentMsgLoginedMainFragment());
                        break;
                    case 0:
                        Toast.makeText(TalentMsgLoginedActivity.this.getApplicationContext(), "登陆失败", Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                    case -1:
                        Toast.makeText(TalentMsgLoginedActivity.this.getApplicationContext(), "出现异常", Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                }
            }
        };
        // The login call takes the handler rather than returning a result, so all follow-up work
        // happens in handleMessage.
        NimSessionManager nimSession = new NimSessionManager(this);
        nimSession.loginWithCredentials(handler);//将handler传入登陆，由它处理登录结果
    }

    @Override
    protected void initBottomWidget() {
    }


    /** The header, a named class: the fragment manager recreates fragments by class name. */
    public static class MsgHead extends CommonPageHeaderFragment {
        @Override
        protected void initHeaderOnActivityCreated() {
            // The right icon, the title and the back icon are made visible whatever the login
            // state; the branch below only decides the right-side button content.
            this.setRightIconVisibility(View.VISIBLE);
            this.setVisibility(R.id.tv_common_title, View.VISIBLE);
            this.setVisibility(R.id.icon_back, View.VISIBLE);
            this.setTitle("消息");
            // When logged in, the right icon button shows the friend drawable. Otherwise
            // right_text_btn is hidden.
            if (LoginHelper.isLoggedIn()) {
//                    初始化头部右侧的视图
                setVisibility(R.id.right_icon_btn, View.VISIBLE);
                setRightIcon(R.drawable.msg_my_friend);
            } else {
                setVisibility(R.id.right_text_btn, View.GONE);
            }
        }
    }
}
