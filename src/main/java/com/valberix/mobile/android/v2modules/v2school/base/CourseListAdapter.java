/*
 * Loads course rows page by page for CourseItemAdapter. initContext creates a
 * CourseRecordPageLoader once; fetchSourceData asks it for the first page and fetchMoreData for
 * the next page.
 */
package com.valberix.mobile.android.v2modules.v2school.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.valberix.mobile.android.v2modules.v2school.model.CourseRecordPageLoader;

import java.util.List;
import java.util.Map;

public class CourseListAdapter extends CourseItemAdapter {

    private CourseRecordPageLoader courseProvider;

    public CourseListAdapter(Fragment fragment) {
        super(fragment);
    }

    @Override
    protected void initContext(Context context) {
        if(courseProvider == null){
            courseProvider = new CourseRecordPageLoader(context);
        }
    }

    @Override
    protected List<Map<String, Object>> fetchSourceData() {
        // Returns null until initContext has created the loader.
        return courseProvider!=null?courseProvider.refreshFirstPage():null;
    }

    @Override
    protected List<Map<String, Object>> fetchMoreData() {
        return courseProvider!=null?courseProvider.loadNextPage():null;
    }

}
