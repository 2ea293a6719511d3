/*
 * selectedIndex is the only state; a tap on either label calls select, which updates the selected
 * flags and then notifies listeners. The inherited callback hears every select, even of the
 * current option, while switchListener hears only real changes. initTabState sets the second
 * option without notifying anyone.
 */
package com.valberix.mobile.android.v2modules.v2common.holder;

import android.view.View;
import android.widget.TextView;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.aframe.holder.BaseHolder;
import com.valberix.mobile.android.common.callback.ActCallbackListener;

/**
 * 两个选项的切换标签（默认 “找工作 / 找人才”）。选中项改变时回调 callback，data 为选中下标。
 */
public class UserRoleHolder extends BaseHolder {
    private TextView option1;
    private TextView option2;
    /**
     * Starts at 0, so the first option shows as selected until initTabState or a tap.
     */
    private int selectedIndex = 0;
    private ActCallbackListener switchListener;

    public UserRoleHolder(BaseFrameActivity mFrameActivity) {
        super(mFrameActivity);
    }

    @Override
    public int getLayout() {
        return R.layout.v2_common_user_role_layout;
    }

    @Override
    public void initWidget(View view) {
        option1 = (TextView) view.findViewById(R.id.tv_role_option1);
        option2 = (TextView) view.findViewById(R.id.tv_role_option2);
        // Texts come from overridable getters, so a subclass can rename both options.
        option1.setText(getOption1Text());
        option2.setText(getOption2Text());
        option1.setOnClickListener(this);
        option2.setOnClickListener(this);
        refreshState();
    }

    public String getOption1Text() {
        return "找工作";
    }

    public String getOption2Text() {
        return "找人才";
    }

    @Override
    public void onClick(View v) {
        if (v == option1) {
            selectOption1();
        } else if (v == option2) {
            selectOption2();
        }
    }

    public void selectOption1() {
        select(0);
    }

    public void selectOption2() {
        select(1);
    }

    private void select(int index) {
        // Computed before assigning, comparing the old and new index.
        boolean changed = selectedIndex != index;
        selectedIndex = index;
        refreshState();
        if (callback != null) {
            callback.actCallback(true, index);
        }
        // At index 1, tapping option one fires both listeners with 0; tapping option two again
        // fires only callback, with 1.
        if (changed && switchListener != null) {
            switchListener.actCallback(true, index);
        }
    }

    private void refreshState() {
        // Before initWidget the views are null; the index is still stored and initWidget applies
        // it.
        if (option1 != null) {
            option1.setSelected(selectedIndex == 0);
            option2.setSelected(selectedIndex == 1);
        }
    }

    /** 选中的下标：0 为第一项，1 为第二项 */
    public int getSelectedIndex() {
        return selectedIndex;
    }

    /** 用户类型与选中下标一致：0 个人（找工作），1 HR（找人才） */
    public int getUserType() {
        return selectedIndex;
    }

    /** 初始显示第二项（当前页）为选中状态，不触发回调 */
    public void initTabState() {
        selectedIndex = 1;
        refreshState();
    }

    /** 点击另一项（切换页面）时回调 */
    public void setOnSwitchListener(ActCallbackListener switchListener) {
        this.switchListener = switchListener;
    }
}
