/*
 * Keeps the parent's layout and child transaction and overrides only the two factory methods,
 * which fill the hot and history slots with the HR versions.
 */
package com.valberix.mobile.android.v2modules.v2talsearch.fragment;

import android.support.v4.app.Fragment;

import com.valberix.mobile.android.v2modules.v2hrfindtalent.fragment.HrHistoryFragment;
import com.valberix.mobile.android.v2modules.v2hrfindtalent.fragment.HrSearchTalentHotFragment;

/**
 * HR 端推荐：热门人才标签 + 人才搜索历史
 */
public class HrRecommendPostFragment extends RecommendPostFragment {

    @Override
    protected Fragment createHotFragment() {
        return new HrSearchTalentHotFragment();
    }

    @Override
    protected Fragment createHistoryFragment() {
        return new HrHistoryFragment();
    }
}
