/*
 * Sets up a two-tab pager screen on top of CommonViewPagerFragment. It supplies the layout, the
 * pager, the tab containers and text views, the tab colors and a sliding indicator line. During
 * setup it binds a search button and, only when the host is BaseHomeActivity, the message header.
 * getTabLineView measures the first tab's text and stores that width. getTabMetricWidth uses the
 * width, a 40dp gap and the screen width to set the fields that onPageScrolled uses to place the
 * line. Since width is set only in getTabLineView, getTabMetricWidth yields 0 if it runs first.
 */
package com.valberix.mobile.android.v3modules.v3common.castabout.fragment;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.support.ViewUtil;
import com.valberix.mobile.android.aframe.support.DensityUtils2;
import com.valberix.mobile.android.aframe.fragment.CommonViewPagerFragment;
import com.valberix.mobile.android.aframe.widget.viewpager.CustomViewPager;
import com.valberix.mobile.android.common.launch.StateFlag;
import com.valberix.mobile.android.v2modules.v2common.holder.MessageHeadHolder;
import com.valberix.mobile.android.v2modules.v2common.utils.NavigationHelper;
import com.valberix.mobile.android.v2modules.v2home.activity.BaseHomeActivity;

import java.util.ArrayList;
import java.util.List;

import live.yizijob.mobile.android.mainMap.Hr.home.activity.V4HrSearchActivity;
import live.yizijob.mobile.android.mainMap.Talent.home.activity.V4TalentSearchActivity;

public class CasetTowvViewpager extends CommonViewPagerFragment {

    /**
     * Width given to each tab when the line is positioned; getTabMetricWidth copies it from width.
     */
    private int tabMetricWidth=0;
    private View tv_viewpager_tab1;
    /**
     * Left margin of the indicator line while tab 0 is selected, computed in getTabMetricWidth so
     * that both tabs and the gap sit centred on screen.
     */
    private int marginleft =0;
    /**
     * Natural pixel width of the first tab's text, measured in getTabLineView.
     */
    private int width;


    @Override
    protected CustomViewPager getViewPage(View v) {
        return (CustomViewPager) v.findViewById(R.id.vp_viewpager_view);
    }

    @Override
    protected void initWidget(View v) {
        super.initWidget(v);
        // The message header is bound only when the host is BaseHomeActivity; under any other host
        // this call does nothing.
        clickRightMsg(v);
        clickLeftSearch(v);
    }


    /**
     * 点击搜索事件
     * */
    private void clickLeftSearch(View v) {
        // The click hands off to clickSearchBtn, so a subclass can change the search behaviour by
        // overriding that one method.
        ViewUtil.findAndBindClick(v, R.id.fl_search, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickSearchBtn(v);
            }
        });
    }
   /**
    * Nothing opens unless ensureLoggedIn returns true. Then StateFlag off opens the talent search
    * and StateFlag on opens the HR search.
    */
   protected void clickSearchBtn(View view){
            if (NavigationHelper.ensureLoggedIn(mFrameActivity)) {
                if(StateFlag.isOff()){
                        startActivity(V4TalentSearchActivity.class);
                     }else{
                startActivity(V4HrSearchActivity.class);
            }
        }

    }
    protected void clickRightMsg(View v) {
        // The header holder belongs to the host activity; this fragment binds its own view into
        // that holder and wires the holder's click.
        if (mFrameActivity instanceof BaseHomeActivity) {
            BaseHomeActivity home = (BaseHomeActivity) mFrameActivity;
            MessageHeadHolder holder = home.getHolder();
            holder.bindView(v);
            holder.setupMessageClick();
        }
    }

    @Override
    protected List<Fragment> getTabFragments() {
        return null;
    }

    @Override
    protected List<ViewGroup> getTabViewGroups(View view) {
        List<ViewGroup> viewGroups = new ArrayList<>();
        // List order sets the tab index: position 0 is tab1 and position 1 is tab2. getTabViews
        // uses the same order, and onPageSelected relies on that.
        viewGroups.add((ViewGroup) view.findViewById(R.id.ll_viewpager_tab1));
        viewGroups.add((ViewGroup) view.findViewById(R.id.ll_viewpager_tab2));
        return viewGroups;
    }

    @Override
    protected List<TextView> getTabViews(View view) {
        List<TextView> tabViews = new ArrayList<>();
        tabViews.add((TextView) view.findViewById(R.id.tv_viewpager_tab1));
        tabViews.add((TextView) view.findViewById(R.id.tv_viewpager_tab2));
        return tabViews;
    }

    @Override
    protected List<String> getTabText() {
        return null;
    }

    @Override
    protected View getTabLineView(View view) {
        tv_viewpager_tab1 =   view.findViewById(R.id.tv_viewpager_tab1);
        // An UNSPECIFIED spec of size 0 lets the text view report its full natural width before
        // any layout pass, so width is ready without waiting for layout.
        final int  w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        final int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        tv_viewpager_tab1.measure(w, h);
         width = tv_viewpager_tab1.getMeasuredWidth();
        return view.findViewById(R.id.ll_viewpager_tabline);
    }

    @Override
    protected int getLayout() {
        return R.layout.cast_common_viewpager_tow;
    }

    @Override
    protected int getTabTextColor() {
        return Color.parseColor("#ff666666");
    }

    @Override
    protected int getSelectedTabTextColor() {
        return Color.parseColor("#ffffffff");
    }

    @Override
    protected int getTabBackgroundColor() {
        return (Color.parseColor("#fff5f5f3"));
    }

    @Override
    protected int getSelectedTabBackgroundColor() {
        // -1 is a marker that tells onPageSelected to use getSelectedTabBackgroundResourceId
        // instead of a color. Because -1 is also opaque white as an ARGB int, white cannot be
        // returned here as a plain color.
        return -1;
        }

    @Override
    public int getSelectedTabBackgroundResourceId() {
        return R.drawable.shape_juxing_yuanjiao_ff865a;
    }


    /**
     * Gap in pixels between the two tabs, set in getTabMetricWidth.
     */
    private int distance;
    @Override
    public int getTabMetricWidth(int tabs) {
          // 40dp is converted for the current density, for example 120 px at a density of 3.
          distance= DensityUtils2.dpToPx(mFrameActivity,40.0F);
        tabMetricWidth = width ;
            /** 获取屏幕分辨率*/
            DisplayMetrics dm= getResources().getDisplayMetrics();
            int  w_screen = dm.widthPixels;
            // Example: screen 1080, width 200, distance 120 gives (1080 − 400 − 120) / 2 = 280.
            // Integer division drops an odd leftover pixel.
            marginleft =(w_screen-tabMetricWidth*2-distance)/2;
        return tabMetricWidth;
    }


    @Override
    public void onPageSelected(int position) {
        // The index is recorded even when position falls outside mTabViews and no styling is
        // applied.
        curTabIndex = position;
        if (mTabViews != null
                && mTabViews.size() > position) {
            // Every tab is reset before the selected one is highlighted; in the reverse order the
            // reset would wipe the highlight.
            resetTabTextColor(position);
            mTabViews.get(position).setTextColor(getSelectedTabTextColor());
            resetTabBackgroundColor(position);
            // The -1 marker from getSelectedTabBackgroundColor picks the rounded drawable; any
            // other value is applied as a flat color.
            if (getSelectedTabBackgroundColor() == -1) {
                mTabViews.get(position).setBackgroundResource(getSelectedTabBackgroundResourceId());
            }else{
                mTabViews.get(position).setBackgroundColor(getSelectedTabBackgroundColor());
            }
        }
    }


    @Override
    protected void resetTabBackgroundColor(int position) {
        if (mTabViews != null){
            for (int i = 0; i < mTabViews.size(); i++) {
                // Same -1 check for unselected tabs. getTabBackgroundColor here returns a real
                // color, so the flat-color branch is taken.
                if (getTabBackgroundColor() == -1) {
                    mTabViews.get(i).setBackgroundResource(getTabBackgroundResourceId());
                }else{
                    mTabViews.get(i).setBackgroundColor(getTabBackgroundColor());
                }
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                                  int positionOffsetPixels) {
        // 滑动条跟着一起动
        if (mTabline != null) {
            // The cast requires the line's parent to be a LinearLayout; any other parent throws
            // ClassCastException.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabline.getLayoutParams();
            // The line follows the swipe in both directions, so halfway it sits at 280 + (200 + 120) × 0.5 = 440.
            // On tab 1 it rests at marginleft + gap + width, e.g. 280 + 120 + 200 = 600.
            lp.leftMargin = (int) ((tabMetricWidth + distance) * (position + positionOffset) + marginleft);
                    // Setting the params again makes the view take the new margin and lay itself
                    // out anew.
                    mTabline.setLayoutParams(lp);
        }
    }


}
