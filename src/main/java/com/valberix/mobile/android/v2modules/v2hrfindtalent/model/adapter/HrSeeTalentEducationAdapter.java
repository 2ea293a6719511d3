/*
 * Education list of a talent's resume as seen by an HR user. It loads nothing itself: it returns
 * the list passed in the "eduList" param, and its context setup is empty.
 */
package com.valberix.mobile.android.v2modules.v2hrfindtalent.model.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.valberix.mobile.android.v2modules.v2talmy.view.EducationListModel;

import java.util.List;
import java.util.Map;

/**
 * 教育经历界面的适配器
 */
public class HrSeeTalentEducationAdapter extends EducationListModel{


    public HrSeeTalentEducationAdapter(Fragment fragment) {
        super(fragment);
    }

    /**
     * 初始化业务
     * @param context 上下文
     */
    @Override
    protected void initContext(Context context) {

    }

    /**
     * 获取数据
     */
    @Override
    protected List<Map<String, Object>> fetchSourceData() {

        // The cast checks only that the value is a List; the element types are not checked.
        @SuppressWarnings("unchecked")
        //获取参数
        List<Map<String, Object>> eduList=(List<Map<String, Object>>) this.getParam("eduList");
        return eduList;
    }
}
