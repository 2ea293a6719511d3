/*
 * Post detail screen opened from an interview notice. The parent PostDetailActivity handles the
 * common intent data first. initData then stores five interview fields (place, contact, phone,
 * remarks, time) as activity params. initMainWidget shows InterViewNotifyTabPostDetailFragment in
 * place of the parent's content. initHeadWidget runs the parent's header setup and then attaches
 * the default toolbar listener.
 */
package com.valberix.mobile.android.modules.tjobchance.activity;

import android.content.Intent;

import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.common.callback.DefaultToolbarClickListener;
import com.valberix.mobile.android.modules.tfindjob.activity.PostDetailActivity;
import com.valberix.mobile.android.modules.tjobchance.fragment.InterViewNotifyTabPostDetailFragment;

/** 
 * 求职机会职位详情界面 
 */
public class InterViewNotifyTabPostDetailActivity extends PostDetailActivity {

    /**
     * Created on the first initMainWidget call and reused after that, so a later call puts the
     * same instance back in the container.
     */
    private InterViewNotifyTabPostDetailFragment mInterViewNotifyTabPostDetailFragment;

    @Override
    protected void initMainWidget() {
        if(mInterViewNotifyTabPostDetailFragment == null) {
            mInterViewNotifyTabPostDetailFragment = new InterViewNotifyTabPostDetailFragment();
        }
        replaceFragment(BaseFrameActivity.MainContainerIds.mainContainer, mInterViewNotifyTabPostDetailFragment);
    }

    @Override
    protected void initData(Intent data) {
        // The parent's intent handling runs before the interview-specific extras are added.
        super.initData(data);
        String iviewPlace = data.getStringExtra("iviewPlace");
        String iviewContacts = data.getStringExtra("iviewContacts");
        String iviewPhone = data.getStringExtra("iviewPhone");
        String remarks = data.getStringExtra("remarks");
        String iviewTime = data.getStringExtra("iviewTime");
        // Each value is stored under its intent key. A missing extra is read as null by
        // getStringExtra and is passed to storeParam as null.
        storeParam("iviewPlace", iviewPlace);
        storeParam("iviewContacts", iviewContacts);
        storeParam("iviewPhone", iviewPhone);
        storeParam("remarks", remarks);
        storeParam("iviewTime", iviewTime);
    }
    
    @Override
    protected void initHeadWidget() {
        // The parent's header setup runs first, and the listener is attached after it.
        super.initHeadWidget();
        
        this.getHeadFragment().setOnActHeadOperateListener(
                new DefaultToolbarClickListener());
    }
    
}
