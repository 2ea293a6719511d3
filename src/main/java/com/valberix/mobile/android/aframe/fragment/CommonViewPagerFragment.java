/*
 * Builds a tabbed pager from abstract hooks. initView fetches the pager, fragments, tab
 * containers, tab labels and underline from the subclass, wires tab clicks to the pager, and backs
 * the pager with a FragmentPagerAdapter over the fragment list. The fragment listens to its own
 * pager: onPageScrolled slides the underline by changing its margin, and onPageSelected recolors
 * the tab text and backgrounds. defaultIndex must be set through setCurrentItem before initWidget
 * runs, because it is read only once there.
 */
package com.valberix.mobile.android.aframe.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valberix.mobile.android.aframe.widget.viewpager.CustomViewPager;

import java.util.List;

/**
 * ViewPage Fragment <br/>
 *     通用封装了一个ViewPage Fragment<br/>
 *     子类应该重载创建数据的相应方法<br/>
 */
public abstract class CommonViewPagerFragment extends BaseFrameFragment
        implements ViewPager.OnPageChangeListener {

    protected List<TextView> mTabViews;
    protected List<ViewGroup> mTabViewGroups;
    //线条
    public View mTabline;
    /**
     * Index of the last selected page; onPageScrolled uses it to tell whether the drag goes
     * forward or back.
     */
    public int curTabIndex;
    /**
     * Width in pixels of one tab and of the underline: the screen width divided by the tab count.
     */
    private int tabMetricWidth;
    private CustomViewPager mViewPager;
    private FragmentPagerAdapter mAdapter;

    // 各标签页对应的 Fragment
    private List<Fragment> mTabFragments;
    public int defaultIndex;

    protected abstract List<Fragment> getTabFragments();
    protected abstract List<ViewGroup> getTabViewGroups(View ivCommonTabRentLayoutCa);
    protected abstract CustomViewPager getViewPage(View ivCommonTabRentLayoutCa);
    protected abstract int getTabTextColor();
    protected abstract int getSelectedTabTextColor();
    protected abstract List<TextView> getTabViews(View ivCommonTabRentLayoutCa);
    protected abstract List<String> getTabText();
    protected abstract int getTabBackgroundColor();
    protected abstract int getSelectedTabBackgroundColor();
    protected abstract View getTabLineView(View mMainFrameView);

    //获取未选中背景资源ID
    public int getTabBackgroundResourceId(){
        return 0;
    }
    //获取选中背景资源ID
    public int getSelectedTabBackgroundResourceId(){
        return 0;
    }

    @Override
    protected void initWidget(View view) {
        this.initView(view);
    }

    private void initView(View view) {
        // Order matters here. isFixed reads mViewPager, so the pager must be set first, and
        // initTabLine needs mTabFragments for the tab count. The setFixed call reapplies the
        // pager's current value unless a subclass overrides isFixed.
        this.mViewPager = getViewPage(view);
        this.mViewPager.setFixed(isFixed());
        this.mTabFragments = getTabFragments();

        this.mTabViewGroups = getTabViewGroups(view);
        initTabViewGroups();

        this.mTabViews = getTabViews(view);
        initTabViews();

        this.mTabline = getTabLineView(view);
        initTabLine();

        // The adapter serves fragments straight from mTabFragments, so the list must keep its size
        // while the pager uses it. The adapter is built on the child fragment manager, so the tab
        // fragments belong to this fragment.
        this.mAdapter =
                new FragmentPagerAdapter(getChildFragmentManager()) {
                    @Override
                    public Fragment getItem(int position) {
                        return mTabFragments.get(position);
                    }

                    @Override
                    public int getCount() {
                        return mTabFragments.size();
                    }
                };

        this.mViewPager.setAdapter(mAdapter);

        this.mViewPager.setOnPageChangeListener(this);
        this.mViewPager.setCurrentItem(defaultIndex);
        // Calls onPageSelected directly so that curTabIndex and the tab colors match the start
        // page without relying on the pager to report it.
        onPageSelected(this.mViewPager.getCurrentItem());
    }

    private void initTabViewGroups() {
        if (mTabViewGroups != null) {
            for (int i = 0; i < mTabViewGroups.size(); i++) {
                ViewGroup group = mTabViewGroups.get(i);
                group.setOnClickListener(new CommonViewPagerFragment.TabClickListener(i));
            }
        }
    }

    private void initTabViews() {
        if (mTabViews != null) {
            List<String> tabText = getTabText();
            // Labels are applied only when the text list matches the tab count one to one;
            // otherwise the tab views keep the text from their layout.
            if (tabText != null && tabText.size() == mTabViews.size()){
                for (int i = 0; i < mTabViews.size(); i++) {
                    String stringText = tabText.get(i);
                    TextView textView = mTabViews.get(i);
                    textView.setText(stringText);
                }
            }
        }
    }

    /**
     * 初始化游标
     */
    private void initTabLine() {
        if (mTabline != null) {
            tabMetricWidth = getTabMetricWidth(mTabFragments.size());
            ViewGroup.LayoutParams layoutParams = mTabline.getLayoutParams();
            layoutParams.width = tabMetricWidth;
            mTabline.setLayoutParams(layoutParams);
        }
    }

    /**
     * 计算tab的宽度
     *
     * @param lenght tab数量
     */
    public int getTabMetricWidth(int lenght) {
        // 获取屏幕分辨率
        Display display = getActivity().getWindow().getWindowManager()
                .getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        // Integer division truncates: 1080 px over 3 tabs gives 360, and over 7 tabs gives 154. A
        // count of 0 throws ArithmeticException.
        tabMetricWidth = outMetrics.widthPixels / lenght;
        return tabMetricWidth;
    }

    /**
     * ViewPager 是否固定
     */
    protected boolean isFixed() {
        return this.mViewPager.isFixed();
    }

    /**
     * 设置 ViewPager 是否固定
     *
     * @param isFixed
     */
    protected void setFixed(boolean isFixed) {
        this.mViewPager.setFixed(isFixed);
    }

    /**
     * 设置默认选中位置
     *
     * @param item Item index to select
     */
    public void setCurrentItem(int item) {
        this.defaultIndex = item;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    //移动过程中调用
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mTabline != null) {
            LinearLayout.LayoutParams li = (LinearLayout.LayoutParams) mTabline.getLayoutParams();
            // A forward drag reports position equal to curTabIndex: with curTabIndex 1, width 360
            // and offset 0.5, leftMargin is (0.5 + 1) * 360 = 540. A backward drag reports
            // curTabIndex - 1: with offset 0.75, leftMargin is 360 + (0.75 - 1) * 360 = 270. Other
            // positions leave the margin unchanged, and the cast needs the line's parent to be a
            // LinearLayout.
            if (position == curTabIndex) {
                li.leftMargin = (int) (positionOffset * tabMetricWidth + curTabIndex
                        * tabMetricWidth);
            } else if (position == curTabIndex - 1) {
                li.leftMargin = (int) (curTabIndex * tabMetricWidth + (positionOffset - 1)
                        * tabMetricWidth);
            }
            mTabline.setLayoutParams(li);
        }
    }

    //移动一个界面后调用
    @Override
    public void onPageSelected(int index) {
        curTabIndex = index;
        //设置标签文字颜色变换
        if (mTabViews != null && mTabViews.size()>index) {
            // All labels go back to the normal color first, then the selected one is recolored;
            // the size check skips this when index is past the end of the list.
            resetTabTextColor(index);
            TextView textView = mTabViews.get(index);
            textView.setTextColor(getSelectedTabTextColor());
        }
        //设置标签框图颜色
        if (mTabViewGroups !=null && mTabViewGroups.size()>index) {
            resetTabBackgroundColor(index);
            // A value of -1 from the color hook switches to the resource from
            // getSelectedTabBackgroundResourceId; any other value is used as a color.
            // resetTabBackgroundColor has already applied the same rule to every tab.
            if (getSelectedTabBackgroundColor() == -1){
                ViewGroup viewGroup = mTabViewGroups.get(index);
                viewGroup.setBackgroundResource(getSelectedTabBackgroundResourceId());
            }else {
                ViewGroup viewGroup = mTabViewGroups.get(index);
                viewGroup.setBackgroundColor(getSelectedTabBackgroundColor());
            }
        }
    }

    protected void resetTabTextColor(int index) {
        if (mTabViews != null) {
            for (int i = 0; i < mTabViews.size(); i++) {
                TextView text = mTabViews.get(i);
                text.setTextColor(getTabTextColor());
            }
        }
    }

    protected void resetTabBackgroundColor(int index) {
        if (mTabViewGroups != null) {
            for (int i = 0; i < mTabViewGroups.size(); i++) {
                if (getTabBackgroundColor() == -1){
                    ViewGroup viewGroup = mTabViewGroups.get(i);
                    viewGroup.setBackgroundResource(getTabBackgroundResourceId());
                }else {
                    ViewGroup viewGroup =mTabViewGroups.get(i);
                    viewGroup.setBackgroundColor(getTabBackgroundColor());
                }
            }
        }
    }

    /**
     * 事件监听
     */
    private class TabClickListener implements View.OnClickListener {
        private int position = -1;


        public TabClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Changing the page calls onPageSelected through the listener registered in initView,
            // which updates curTabIndex and the colors.
            mViewPager.setCurrentItem(position);
        }

    }
}
