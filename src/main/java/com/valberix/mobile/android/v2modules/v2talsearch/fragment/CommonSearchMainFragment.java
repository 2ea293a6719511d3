/*
 * Sets up a two-page pager with fixed tabs: a TalentHopePostFragment titled "职位" and a
 * RecommendPostFragment titled "推荐". When a child started with request 100 returns result 102,
 * this page passes 102 to its host and finishes it.
 */
package com.valberix.mobile.android.v2modules.v2talsearch.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.common.fragment.TwoViewPagerFragment;
import com.valberix.mobile.android.v2modules.v2talmy.fragment.TalentHopePostFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索主设置
 */
public class CommonSearchMainFragment extends TwoViewPagerFragment {

    private TalentHopePostFragment talentHopePostFragment;
    private RecommendPostFragment recommendPostFragment;
    private SearchHotTabFragment     searchHotTabFragment;
    private SearchHistoryTabFragment searchHistoryTabFragment;

    @Override
    protected void initWidget(View view) {
        super.initWidget(view);
        setFixed(true);// 固定标签
    }

    @Override
    protected List<Fragment> getTabFragments() {

        // The pages are cached in fields, so repeated calls reuse the same instances, while each
        // call returns a new list holding them.
        if (talentHopePostFragment == null) {
            talentHopePostFragment = new TalentHopePostFragment();
        }

        if (recommendPostFragment == null) {
            recommendPostFragment = new RecommendPostFragment();
        }

        List<Fragment> list = new ArrayList<Fragment>();

        list.add(talentHopePostFragment);
        list.add(recommendPostFragment);

        return list;
    }

    private List<String> mTabTitles;

    @Override
    protected List<String> getTabText() {
        // The titles are built once. Their order must match getTabFragments: index 0 is the posts
        // page, and index 1 is the recommend page.
        if (mTabTitles == null) {
            mTabTitles = new ArrayList<String>();
            mTabTitles.add("职位");
            mTabTitles.add("推荐");
        }
        return mTabTitles;
    }

    @Override
    protected int getLayout() {
        return R.layout.common_viewpager_two_layout;
    }

    private int to_find_job = 102;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the pair (request 100, result 102) is acted on; every other result is ignored, and
        // super.onActivityResult is not called.
        if (requestCode == 100
                && resultCode == to_find_job) {
            mFrameActivity.setResult(to_find_job);
            mFrameActivity.finish();
        }
    }
}
