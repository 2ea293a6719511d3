/*
 * Inflates the recommend layout and fills its two containers with child fragments from
 * createHotFragment and createHistoryFragment. Subclasses override these two methods to change
 * what each slot shows.
 */
package com.valberix.mobile.android.v2modules.v2talsearch.fragment;

import android.support.v4.app.Fragment;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;

/**
 * 推荐：热门搜索标签 + 历史搜索记录
 */
public class RecommendPostFragment extends BaseFrameFragment {

    @Override
    protected int getLayout() {
        return R.layout.v2_search_recommend_layout;
    }

    @Override
    protected void initWidget(View view) {
        // Both slots are filled in one transaction. It uses the child fragment manager, so the
        // children are tied to this fragment.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fl_search_hot, createHotFragment())
                .replace(R.id.fl_search_history, createHistoryFragment())
                .commit();
    }

    protected Fragment createHotFragment() {
        return new SearchHotTabFragment();
    }

    protected Fragment createHistoryFragment() {
        return new SearchHistoryTabFragment();
    }
}
