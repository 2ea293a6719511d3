/*
 * Hosts the resume-management screen. The custom header from getCommonHead is given this activity
 * as its popup item listener. Choosing an item stores its position as vPopupItemPosition and
 * reloads the main container with a fresh HrResumeManageFragment, so the list is rebuilt for the
 * chosen view.
 */
package com.valberix.mobile.android.v2modules.v2hrmy.activity;

import android.content.Intent;

import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.aframe.fragment.CommonHeadFragment;
import com.valberix.mobile.android.aframe.widget.popup.TitleAction;
import com.valberix.mobile.android.aframe.widget.popup.TitlePopup;
import com.valberix.mobile.android.v2modules.v2hrmy.fragment.HrResumeManageFragment;
import com.valberix.mobile.android.v2modules.v2hrmy.fragment.HrResumeManageHeaderFragment;

public class HrResumeMangeAvtivity extends BaseFrameActivity implements TitlePopup.ItemClickListener {
    @Override
    protected void initData(Intent intent) {
    }

    @Override
    protected void initHeadWidget() {
        CommonHeadFragment head = getHeadFragment();
        // The instanceof check guards the cast, so the listener is attached only when the head
        // really is the resume-management header.
        if(head instanceof HrResumeManageHeaderFragment){
            ((HrResumeManageHeaderFragment)head).setOnItemOnClickListener(this);
        }
    }

    @Override
    protected CommonHeadFragment getCommonHead() {
        return new HrResumeManageHeaderFragment();
    }

    @Override
    protected void initMainWidget() {
        HrResumeManageFragment fragment = new HrResumeManageFragment();
        replaceFragment(MainContainerIds.mainContainer, fragment);
    }

    @Override
    protected void initBottomWidget() {

    }

    @Override
    public void onItemClick(TitleAction item, int position) { // 头部
        // HrChanceListModel reads this key to choose its list endpoint. For example, position 2
        // requests alreadySendInterviewList.do. The key must therefore be stored before the new
        // fragment is swapped in.
        storeParam("vPopupItemPosition", position);
        HrResumeManageFragment fragment = new HrResumeManageFragment();
        replaceFragment(MainContainerIds.mainContainer, fragment);
    }
}
