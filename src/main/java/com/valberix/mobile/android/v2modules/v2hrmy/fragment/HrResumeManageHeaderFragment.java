/*
 * Sets up the header bar of the resume management screen: a back icon, a title, and a right-side
 * text button that opens the inherited popup menu. Four filter entries are added to that popup's
 * action list.
 */
package com.valberix.mobile.android.v2modules.v2hrmy.fragment;

import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.common.callback.ViewClickListener;
import com.valberix.mobile.android.v2modules.v2home.fragment.CommonPopupMenuHeaderFragment;

public class HrResumeManageHeaderFragment extends CommonPopupMenuHeaderFragment {

    @Override
    protected void initHeaderOnActivityCreated() {
        setVisibility(R.id.icon_back, View.VISIBLE);
        setTitleVisibility(View.VISIBLE);
        setTitle("简历管理");
        setRightTextVisibility(View.VISIBLE);
        setRightText("筛选");
        // Tapping the right text shows the popup menu anchored to the tapped view.
        setRightClickCallback(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                showPopupMenue(v);

            }
        });
        this.addActionItem("全部");
        this.addActionItem("未处理");
        this.addActionItem("已发面试通知");
        this.addActionItem("不合适");
    }



}
