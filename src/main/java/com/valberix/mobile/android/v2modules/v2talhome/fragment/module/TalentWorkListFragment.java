/*
 * Shows the logged-in talent's work shortcuts as a list through the WorkItemStyle adapter from the
 * HR home module, and sends a tap to a screen chosen by the tapped item's workTitle.
 */
package com.valberix.mobile.android.v2modules.v2talhome.fragment.module;

import android.content.Intent;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.common.widget.mlist.StyleListAdapter;
import com.valberix.mobile.android.common.widget.mlist.StyleListHolder;
import com.valberix.mobile.android.v2modules.v2hrhome.adapter.WorkItemStyle;
import com.valberix.mobile.android.v2modules.v2talmy.activity.TalentMySendRecordActivity;
import com.valberix.mobile.android.v2modules.v2talmy.activity.TalentVideoResumeActivity;
import com.valberix.mobile.android.v2modules.v2talsearch.activity.CommonPickPostActivity;

public class TalentWorkListFragment extends StyleListHolder {

    public TalentWorkListFragment(BaseFrameFragment mFrameFragment) {
        super(mFrameFragment);
    }

    @Override
    public int getLayout() {
        return R.layout.v2_talent_home_logined_work_layout;
    }

    @Override
    protected int getListViewId() {
        return R.id.sl_talwork_stylelist;
    }

    @Override
    protected StyleListAdapter createAdapter() {
        return new WorkItemStyle(styleList);
    }

    @Override
    public void onItemClick(View view, int pos, Object item) {
        // Matching is on the exact title text, so a null item or any other title opens nothing,
        // and an entry renamed in the data loses its action.
        if (item != null) {
            String workTitle = DataUtils.getString(item, "workTitle");
            if ("职场新机会".equals(workTitle)) {
                // Only this branch asks for a result, under request code 100, and it passes a
                // search type of "02" together with a page title.
                Intent intent = new Intent(activity, CommonPickPostActivity.class);
                intent.putExtra("searchType", "02");
                intent.putExtra("title", "新机会");
                activity.startActivityForResult(intent, 100);
            } else if ("投递记录".equals(workTitle)) {
                // The send record and video resume screens start with no extras and no result
                // request.
                Intent intent = new Intent(activity, TalentMySendRecordActivity.class);
                activity.startActivity(intent);
            } else if ("视频简历".equals(workTitle)) {
                Intent intent = new Intent(activity, TalentVideoResumeActivity.class);
                activity.startActivity(intent);
            }
        }
    }
}
