/*
 * Shows a school course list by giving StyleListHolder its layout, the list view id inside that
 * layout and a CourseItemStyle adapter over the inherited styleList, while item clicks keep the
 * inherited handling.
 */
package com.valberix.mobile.android.v2modules.v2talhome.fragment.module;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.common.widget.mlist.StyleListAdapter;
import com.valberix.mobile.android.common.widget.mlist.StyleListHolder;
import com.valberix.mobile.android.v2modules.v2talhome.adapter.CourseItemStyle;

public class SchoolCourseListFragment extends StyleListHolder {

    public SchoolCourseListFragment(BaseFrameFragment mFrameFragment) {
        super(mFrameFragment);
    }

    @Override
    public int getLayout() {
        return R.layout.v2_home_school_course_layout;
    }

    @Override
    protected int getListViewId() {
        return R.id.sl_course_stylelist;
    }

    @Override
    protected StyleListAdapter createAdapter() {
        // Builds a new adapter over the holder's styleList on each call.
        return new CourseItemStyle(styleList);
    }

}
