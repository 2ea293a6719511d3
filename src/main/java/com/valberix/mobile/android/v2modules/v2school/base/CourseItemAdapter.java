/*
 * Base adapter for course rows. It binds courseIcon to the cover image and courseName to the title
 * in the course item layout, and leaves loading the data to subclasses.
 */
package com.valberix.mobile.android.v2modules.v2school.base;

import android.support.v4.app.Fragment;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.model.adapter.DataListAdapter;

public abstract class CourseItemAdapter extends DataListAdapter {

    public CourseItemAdapter(Fragment fragment) {
        super(fragment);
    }

    @Override
    protected String[] fetchFromKeys() {
        return new String[]{
                "courseIcon",
                "courseName"
        };
    }

    @Override
    protected int[] fetchToIds() {
        return new int[]{
                R.id.iv_course_cover,
                R.id.tv_course_title
        };
    }

    @Override
    protected int fetchLayoutRes() {
        return R.layout.v2_home_school_course_item;
    }

}
