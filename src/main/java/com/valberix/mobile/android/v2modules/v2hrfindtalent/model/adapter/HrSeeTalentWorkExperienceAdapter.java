/*
 * Work experience list of a talent's resume as seen by HR, taken as given from the "workList"
 * param.
 */
package com.valberix.mobile.android.v2modules.v2hrfindtalent.model.adapter;

import android.support.v4.app.Fragment;

import com.valberix.mobile.android.v2modules.v2talmy.view.HomeWorkExperienceAdapter;

import java.util.List;
import java.util.Map;

/**
 * 工作经验
 */
public class HrSeeTalentWorkExperienceAdapter extends HomeWorkExperienceAdapter{

    public HrSeeTalentWorkExperienceAdapter(Fragment fragment) {
        super(fragment);
    }

    /**
     * 获取数据
     */
    @Override
    protected List<Map<String, Object>> fetchSourceData() {

        // The cast checks only that the value is a List, not its element types.
        @SuppressWarnings("unchecked")
        //获取参数
        List<Map<String, Object>> workList = (List<Map<String, Object>>) this.getParam("workList");
        return workList;
    }
}
