/*
 * Hosts a chat screen: it reads the "name" extra from the launching Intent, shows it as the header
 * title beside the back icon, makes the window translucent and swaps ChatRoomMainFragment into the
 * main container.
 */
package com.valberix.mobile.android.v3modules.v3talentmy.activity;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.v3modules.v3talentmy.fragment.ChatRoomMainFragment;

/**
 * 聊天
 *
 */
public class ChatRoomActivity extends BaseFrameActivity {
    private String name;

    @Override
    protected void initData(Intent data) {
        // This is null when the Intent has no "name" extra, and initHeadWidget passes it straight
        // to setTitle, so this method has to run first.
        name = data.getStringExtra("name");
    }

    @Override
    protected void initHeadWidget() {
        setVisibility(R.id.icon_back, View.VISIBLE);
        setVisibility(R.id.tv_common_title, View.VISIBLE);

        setTitle(name);
    }

    @Override
    protected void initMainWidget() {
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        this.replaceFragment(MainContainerIds.mainContainer.intValue(),
                new ChatRoomMainFragment());
    }

    @Override
    protected void initBottomWidget() {

    }
}
