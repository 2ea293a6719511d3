/*
 * Sets up the application-record header with a back icon, a title and a right-hand filter text
 * that opens a popup menu of four entries.
 */
package com.valberix.mobile.android.v2modules.v2talmy.fragment;

import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.common.callback.ViewClickListener;
import com.valberix.mobile.android.v2modules.v2home.fragment.CommonPopupMenuHeaderFragment;

/**
 * 投递记录
 */
public class TalentMySendRecordHeadFragment extends CommonPopupMenuHeaderFragment {

    @Override
    protected void initHeaderOnActivityCreated() {
        setVisibility(R.id.icon_back, View.VISIBLE);
        setTitleVisibility(View.VISIBLE);
        setTitle("投递记录");
        setRightTextVisibility(View.VISIBLE);
        setRightText("筛选");
        setRightClickCallback(new ViewClickListener() {

            @Override
            public void onViewClick(View v) {
                showPopupMenue(v);
            }
        });
        // The popup lists the entries in the order they are added here.
        addActionItem("全部");
        addActionItem("已投递");
        addActionItem("面试通知");
        addActionItem("不合适");
    }
}
