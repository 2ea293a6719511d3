/*
 * Role-switch holder that keeps the parent layout and only replaces the two option labels with its
 * own text for the first and second options.
 */
package com.valberix.mobile.android.v2modules.v2talmy.fragment.holder;

import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.v2modules.v2common.holder.UserRoleHolder;

public class ParticipatedPublishedHolder extends UserRoleHolder{


    public ParticipatedPublishedHolder(BaseFrameActivity mFrameActivity) {
        super(mFrameActivity);
    }

    @Override
    public int getLayout() {
        // Returns the parent's layout; this override changes nothing.
        return super.getLayout();
    }

    @Override
    public String getOption1Text() {
        return "参与的";
    }

    @Override
    public String getOption2Text() {
        return "发布的";
    }
}
