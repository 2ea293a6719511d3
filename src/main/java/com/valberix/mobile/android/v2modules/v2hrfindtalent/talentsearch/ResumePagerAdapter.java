/*
 * Serves a caller-supplied list of prebuilt views to a ViewPager, one view per page, and uses each
 * view itself as its page key.
 */
package com.valberix.mobile.android.v2modules.v2hrfindtalent.talentsearch;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 简历详情滑动页面的适配器，每页是一个内嵌简历详情活动的视图
 */
public class ResumePagerAdapter extends PagerAdapter {

    private List<View> views;

    public ResumePagerAdapter(List<View> views) {
        this.views = views;
    }

    /**
     * After replacing the list the caller should call notifyDataSetChanged. Because
     * getItemPosition returns POSITION_NONE, the pager then rebuilds every page.
     */
    public void setViews(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views == null ? 0 : views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        // A view that still has a parent is detached first, because ViewGroup.addView throws for a
        // view that is already attached.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // 前后追加页面后位置会变化，要求重新定位
        return POSITION_NONE;
    }
}
