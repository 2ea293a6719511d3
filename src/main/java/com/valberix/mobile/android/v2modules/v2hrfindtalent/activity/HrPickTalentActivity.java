/*
 * Shows the HR talent list for a search: initData copies the search extras into stored parameters
 * and sets the title, and the main container gets an HrPickTalentFragment.
 */
package com.valberix.mobile.android.v2modules.v2hrfindtalent.activity;

import android.content.Intent;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.v2modules.v2hrfindtalent.fragment.HrPickTalentFragment;

/**
 * 文件名：HrPickTalentActivity.java<br>
 * 描述：HR人才列表<br>
 */
public class HrPickTalentActivity extends BaseFrameActivity {
    /**
     * Search text from the "searchStr" extra; HrSearchTalentActivity fills that extra with the
     * submitted query.
     */
    private String searchText;
    @Override
    protected void initData(Intent mIntent) {
        String navType = mIntent.getStringExtra("navType");
        searchText = mIntent.getStringExtra("searchStr");
        String searchType = mIntent.getStringExtra("searchType");
        String title = mIntent.getStringExtra("title");
        String workNature = mIntent.getStringExtra("workNature");
        String natureWork = mIntent.getStringExtra("natureWork");
        // A non-empty "title" extra wins; otherwise the search text becomes the title, so a search
        // for "java" with no title shows "java", and with neither extra the title is set from
        // null.
        if (!StringUtils.isEmpty((CharSequence) title)) {
            setTitle(title);
        } else {
            setTitle(searchText);
        }
        storeParam("workNature",workNature);
        storeParam("natureWork",natureWork);
        storeParam("searchText", searchText);
        storeParam("navType", navType);
        storeParam("searchType",searchType);
    }

    @Override
    protected void initHeadWidget() {
        setVisibility(R.id.tv_common_title, View.VISIBLE);
        setVisibility(R.id.icon_back, View.VISIBLE);
    }

    @Override
    protected void initMainWidget() {
        replaceFragment(MainContainerIds.mainContainer.intValue(), new HrPickTalentFragment());
    }

    @Override
    protected void initBottomWidget() {

    }
}
