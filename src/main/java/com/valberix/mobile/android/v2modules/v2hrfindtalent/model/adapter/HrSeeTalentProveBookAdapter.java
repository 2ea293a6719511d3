/*
 * Work-achievement attachments of a talent's resume as seen by HR. The list is taken from the
 * "attachmentList" param instead of being loaded.
 */
package com.valberix.mobile.android.v2modules.v2hrfindtalent.model.adapter;

import android.support.v4.app.Fragment;

import com.valberix.mobile.android.v2modules.v2talmy.view.AttachmentAdapter;

import java.util.List;
import java.util.Map;

/**
 * 人才搜索 简历 工作业绩证明
 */
public class HrSeeTalentProveBookAdapter extends AttachmentAdapter{

    public HrSeeTalentProveBookAdapter(Fragment fragment) {
        super(fragment);
    }

    /**
     * 获取数据
     */
    @Override
    protected List<Map<String, Object>> fetchSourceData() {
        //获取参数
        List<Map<String, Object>> attachmentList = (List<Map<String, Object>>) this.getParam("attachmentList");
        // The list is returned as given; the cast does not check its element types.
        return attachmentList;
    }

}
