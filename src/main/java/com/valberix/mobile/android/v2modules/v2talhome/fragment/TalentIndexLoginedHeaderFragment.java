/*
 * Header bar for the logged-in talent home. It supplies its layout and search hint, and binds the
 * host activity's message holder to the header view. A search tap opens CommonSearchActivity with
 * request code 100. When that screen returns result 102, the stored bottom fragment gets
 * focusOptionByIndex(1).
 */
package com.valberix.mobile.android.v2modules.v2talhome.fragment;

import android.content.Intent;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.v2modules.v2common.holder.MessageHeadHolder;
import com.valberix.mobile.android.v2modules.v2home.activity.BaseHomeActivity;
import com.valberix.mobile.android.v2modules.v2home.fragment.CommonIndexHeaderFragment;
import com.valberix.mobile.android.v2modules.v2talsearch.activity.CommonSearchActivity;

public class TalentIndexLoginedHeaderFragment extends CommonIndexHeaderFragment {


    @Override
    protected void initDataAdapter() {

    }


    @Override
    protected int getLayout() {
        return R.layout.common_head_self_layout_v3_talent_home_head;
    }

    @Override
    protected void initWidget(View view) {
        super.initWidget(view);
        // The message holder is bound and its click set up only when the host is a
        // BaseHomeActivity. Under any other host the message area is left unbound.
        if (mFrameActivity instanceof BaseHomeActivity) {
            BaseHomeActivity home = (BaseHomeActivity) mFrameActivity;
            MessageHeadHolder holder = home.getHolder();
            holder.bindView(view);
            holder.setupMessageClick();
        }
    }

    @Override
    protected void initHeadControls() {

    }

    @Override
    protected void actClickSearch(View v) {
        Intent intent = new Intent(mFrameActivity, CommonSearchActivity.class);
        startActivityForResult(intent, 100);
    }

    @Override
    protected String getQueryHint() {
        return "搜索职位、公司";
    }

    /**
     * Result code the search screen must return for onActivityResult to act.
     */
    private int to_find_job = 102;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both codes must match: 100 is the request code used in actClickSearch, and 102 is
        // to_find_job. The bottom fragment is fetched by its store key and cast, so it must be
        // registered under that key.
        if (requestCode == 100 && resultCode == to_find_job) {
            TalentIndexLoginedBottomFragment cb = (TalentIndexLoginedBottomFragment) mFrameActivity
                    .getStoreFragment("talent_index_logined_bottom_fragment");
            cb.focusOptionByIndex(1);
        }
    }
}
