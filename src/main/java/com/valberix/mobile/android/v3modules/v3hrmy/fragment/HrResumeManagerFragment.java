/*
 * Shows the resume management list with a four-tab header above it. The header holder reports the
 * chosen tab back through actCallback. The fragment stores that tab index in the host activity's
 * parameters under "vPopupItemPosition" and reloads the list. It also builds the intent for a
 * video interview invitation from the tapped row's "videoIviewId".
 */
package com.valberix.mobile.android.v3modules.v3hrmy.fragment;

import android.content.Intent;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.model.adapter.DataListAdapter;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.common.callback.ActCallbackListener;
import com.valberix.mobile.android.v2modules.v2hrmy.fragment.HrResumeManageFragment;
import com.valberix.mobile.android.v2modules.v2talmy.activity.HrVideoInterviewNotificationActivity;
import com.valberix.mobile.android.v3modules.v3hrmy.fragment.holder.ResumeManagerHeadHolder;
import com.valberix.mobile.android.v3modules.v3hrmy.listmodel.ResumeManagerListModel;

public class HrResumeManagerFragment extends HrResumeManageFragment implements ActCallbackListener {

    /**
     * Created lazily by getDataAdapter, so every caller shares one list model for the fragment's
     * life.
     */
    private ResumeManagerListModel adapter;


    @Override
    public Intent getSendInterViewerIntent(int position) {
        /** 视频面试邀请*/
        Intent intent = new Intent(mFrameActivity,HrVideoInterviewNotificationActivity.class);
        // Reads the row at position - 1, so the caller's position is one ahead of the data index.
        // For example, position 3 reads data row 2.
        String videoIviewId = DataUtils.toStr(getadApterData(position-1, "videoIviewId",getDataAdapter()));
        intent.putExtra("videoIviewId", videoIviewId);
        return intent;
    }

    @Override
    protected void initWidget(final View view) {
        super.initWidget(view);
        // The holder binds its clicks to the views of this fragment's layout. The callback is set
        // right after initWidget, before the user can tap a tab.
        ResumeManagerHeadHolder head = new ResumeManagerHeadHolder(this);
        head.initWidget(view);
        head.setCallback(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.v3_hr_resume_manager_swipepulltorefresh_list_layout;
    }

    @Override
    public void actCallback(boolean success, Object content) {
        // content is the 0-based tab index from the header (0 to 3). It is stored under the key
        // the activity seeded, and then the whole list is reloaded.
        int type = DataUtils.toInt(content);
        mFrameActivity.storeParam("vPopupItemPosition", type);
        getDataAdapter().reload();
    }

    @Override
    protected DataListAdapter getDataAdapter() {
        // Building the model on first use means the base class and actCallback always get the same
        // instance.
        if(adapter==null) {
            adapter = new ResumeManagerListModel(this);
        }
        return adapter;
    }
}
