/*
 * Shows the friend list screen: nothing is read from the Intent, the header gets a fixed title and
 * the back icon, and TalentMyFriendFragment fills the main container.
 */
package com.valberix.mobile.android.v3modules.v3talentmy.activity;

import android.content.Intent;
import android.view.View;

import com.netease.nim.uikit.contact.ContactsFragment;
import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.v3modules.v3talentmy.fragment.TalentMyFriendFragment;

/**
 * 我的好友
 */
public class TalentMyFriendActivity extends BaseFrameActivity{
    private ContactsFragment fragment;

    /**
     * No extras are read, so what the screen shows depends only on what its fragment loads.
     */
    @Override
    protected void initData(Intent data) {

    }

    @Override
    protected void initHeadWidget() {
        setVisibility(R.id.icon_back, View.VISIBLE);
        setVisibility(R.id.tv_common_title, View.VISIBLE);

        setTitle("我的好友");
    }

    @Override
    protected void initMainWidget() {
        this.replaceFragment(MainContainerIds.mainContainer.intValue(), new TalentMyFriendFragment());
    }

    @Override
    protected void initBottomWidget() {

    }
}
