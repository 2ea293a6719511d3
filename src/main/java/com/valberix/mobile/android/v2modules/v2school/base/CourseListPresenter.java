/*
 * Supplies the course list to the CourseItemAdapter base through a CourseListModel that
 * initContext builds once. The refresh and load-more hooks yield null until then, and getLocalData
 * returns the model's cached list.
 */
package com.valberix.mobile.android.v2modules.v2school.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.valberix.mobile.android.v2modules.v2school.model.CourseListModel;

import java.util.List;
import java.util.Map;

/**
 * 课程中心数据加载处理类
 */
public class CourseListPresenter extends CourseItemAdapter {

    /**
     * Created on the first initContext call; later calls keep the same instance, so its page
     * counter survives between fetches.
     */
    private CourseListModel model;

    public CourseListPresenter(Fragment fragment) {
        super(fragment);
    }

    @Override
    protected void initContext(Context context) {
        if(model == null) {
            model = new CourseListModel(context);
        }
    }

    @Override
    protected List<Map<String, Object>> fetchSourceData() {
        return model != null ? model.refreshList() : null;
    }

    @Override
    protected List<Map<String, Object>> fetchMoreData() {
        return model != null ? model.loadMoreList() : null;
    }

    @Override
    protected List<Map<String, Object>> getLocalData() {
        return model.getCachedList();
    }
}
