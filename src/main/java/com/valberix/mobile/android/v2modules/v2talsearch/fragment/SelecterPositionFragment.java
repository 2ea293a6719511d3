/*
 * Abstract list fragment that sets the v2_search_list layout and the lv_list list id for its
 * subclasses. Subclasses must supply the remaining BaseSimpleListFragment members, and initWidget
 * here only calls the parent.
 */
package com.valberix.mobile.android.v2modules.v2talsearch.fragment;

import android.view.View;

import com.bellelix.yizitv.R;

public abstract class SelecterPositionFragment extends BaseSimpleListFragment {

    @Override
    protected int getLayout() {
        return R.layout.v2_search_list;
    }

    @Override
    protected void initWidget(View view) {
        super.initWidget(view);
    }

    @Override
    protected int getListViewId() {
        return R.id.lv_list;
    }

}
