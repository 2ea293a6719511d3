/*
 * Labels the two options of the inherited UserRoleHolder switch, elite training camp first and
 * campus recruiting second, matching list types 0 and 1 in the join fragment.
 */
package com.valberix.mobile.android.v3modules.v3hrmyactivity.fragment;

import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.v2modules.v2common.holder.UserRoleHolder;

public class HrActivityTextButton extends UserRoleHolder {
    public HrActivityTextButton(BaseFrameActivity activity) {
        super(activity);
    }

    @Override
    public String getOption1Text() {
        return "精英集训营";
    }

    @Override
    public String getOption2Text() {
        return "校招活动";
    }
}
