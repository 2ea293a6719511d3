/*
 * Lists quick actions on the HR home screen, with rows drawn by WorkItemStyle. onItemClick chooses
 * the destination by matching the row's "workTitle" label: resume management, post management, or
 * publishing a post. Any other title is ignored.
 */
package com.valberix.mobile.android.v2modules.v2hrhome.fragment.items;

import android.content.Intent;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.common.widget.mlist.StyleListAdapter;
import com.valberix.mobile.android.common.widget.mlist.StyleListHolder;
import com.valberix.mobile.android.v2modules.v2common.utils.NavigationHelper;
import com.valberix.mobile.android.v2modules.v2hrhome.adapter.WorkItemStyle;
import com.valberix.mobile.android.v2modules.v2hrmy.activity.HrPostMangeAvtivity;
import com.valberix.mobile.android.v2modules.v2hrmy.activity.HrResumeMangeAvtivity;

/**
 * <p>
 * 快捷操作ListAdapter
 */
public class HrWorkListAdapter extends StyleListHolder {

    public HrWorkListAdapter(BaseFrameFragment mFrameFragment) {
        super(mFrameFragment);
    }

    @Override
    public int getLayout() {
        return R.layout.v2_hr_home_logined_work_layout;
    }

    @Override
    protected StyleListAdapter createAdapter() {
        return new WorkItemStyle(styleList);
    }

    @Override
    protected int getListViewId() {
        return R.id.sl_hrwork_stylelist;
    }

    @Override
    public void onItemClick(View view, int position, Object itemData) {
        if (itemData != null) {
            String workTitle = DataUtils.getString(itemData, "workTitle");
            // Labels are compared exactly, so each label must match one of these strings for its
            // action to run.
            if ("简历管理".equals(workTitle)) {
                //简历管理
                Intent intent = new Intent(activity, HrResumeMangeAvtivity.class);
                // Resume management is started for a result with request code 100, so the result
                // is delivered to the host activity.
                activity.startActivityForResult(intent, 100);
            } else if ("职位管理".equals(workTitle)) {
                //职位管理
                Intent intent = new Intent(activity, HrPostMangeAvtivity.class);
                // Post management is started without a result request, unlike the resume
                // management branch.
                activity.startActivity(intent);
            } else if ("发布职位".equals(workTitle)) {
                // Publishing is delegated to NavigationHelper.openHrPublish rather than built as
                // an Intent here.
                NavigationHelper.openHrPublish(activity);
                //发布职位
            }
        }
    }
}
