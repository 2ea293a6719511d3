/*
 * Shows a school activity list by filling in the StyleListHolder hooks: the layout, the id of the
 * list view inside it, and an ActivityItemStyle adapter built over the inherited styleList.
 */
package com.valberix.mobile.android.v2modules.v2talhome.fragment.module;

import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.common.widget.mlist.StyleListAdapter;
import com.valberix.mobile.android.common.widget.mlist.StyleListHolder;
import com.valberix.mobile.android.v2modules.v2talhome.adapter.ActivityItemStyle;

public class SchoolActivityListFragment extends StyleListHolder {

    public SchoolActivityListFragment(BaseFrameFragment mFrameFragment) {
        super(mFrameFragment);
    }

    @Override
    public int getLayout() {
        return R.layout.v2_home_school_activity_layout;
    }

    @Override
    protected int getListViewId() {
        return R.id.sl_activity_stylelist;
    }

    @Override
    protected StyleListAdapter createAdapter() {
        return new ActivityItemStyle(styleList);
    }

    @Override
    public void onItemClick(View view, int pos, Object item) {
        // Passes each click straight to the inherited handler, so items get no behaviour of their
        // own here.
        super.onItemClick(view, pos, item);
    }
}
