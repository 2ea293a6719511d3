/*
 * Sets up the shared search header as a plain search bar. After the parent builds its views,
 * initWidget hides the city selector and right button, applies density-scaled margins and colors
 * the cancel and submit buttons. A search tap submits the query, a cancel tap clears the text, and
 * a submitted query only hides the soft keyboard.
 */
package com.valberix.mobile.android.aframe.fragment;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.support.DensityUtils;
import com.valberix.mobile.android.common.callback.CancelListener;
import com.valberix.mobile.android.common.callback.SearchListener;
import com.valberix.mobile.android.common.callback.SearchQueryListener;

/**
 * <p>
 *  Description: 搜索头布局
 * </p>
 */
public class CommonSearchFragment extends SearchHeadFragment implements CancelListener,SearchListener,
        SearchQueryListener{

    @Override
    protected void initWidget(View view) {
        super.initWidget(view);
        setCitySelVisible(false);
        setRightBtnVisible(false);
        // Uses 5 dp above and below and 15 dp left and right, converted to pixels for the current
        // screen density before being used as margins.
        int topMargins = DensityUtils.dip2px(mFrameActivity, 5f);
        int horMargins = DensityUtils.dip2px(mFrameActivity, 15f);
        setSearchOuterMargins(horMargins, topMargins, horMargins, topMargins);
        setSearchInnerMargins(0,0,0,0);
        setSearchBtnTextColor(Color.parseColor("#040404"));
    }

    /**
     * 设置搜索框整体与父元素的边距
     * @param left
     * @param top
     * @param right
     * @param bottom
     */
    private void setSearchOuterMargins(int left,int top,int right,int bottom){
        // The cast requires mLlSearchOutView to sit inside a LinearLayout, otherwise a
        // ClassCastException is thrown; the same holds for mLlSearchInnerView below.
        LinearLayout.LayoutParams layoutParams= (LinearLayout.LayoutParams)
                mLlSearchOutView.getLayoutParams();
        layoutParams.setMargins(left,top,right,bottom);
    }

    /**
     * 设置搜索框组件与父元素之间的边距
     * @param left
     * @param top
     * @param right
     * @param bottom
     */
    private void setSearchInnerMargins(int left,int top,int right,int bottom){
        LinearLayout.LayoutParams layoutParams= (LinearLayout.LayoutParams)
                mLlSearchInnerView.getLayoutParams();
        layoutParams.setMargins(left,top,right,bottom);
    }

    protected void setSearchVisible(int visible){
        lazySetVisibility(R.id.ll_search_outview, visible);
    }

    public void setSearchBtnTextColor(int colorRes) {
        // Only the type of mIconCancel is checked, and mIconSubmit is cast on the assumption that
        // it is a TextView too. The argument is a color value, since initWidget passes a parsed
        // color and not a resource id.
        if (mIconCancel instanceof TextView) {
            ((TextView) mIconCancel).setTextColor(colorRes);
            ((TextView) mIconSubmit).setTextColor(colorRes);
        }
    }

    @Override
    public void actSearch(final View view) {
        querySubmit();
    }

    @Override
    public void actCancel(final View view) {
        clearSearchText();
    }

    @Override
    public boolean onQueryTextSubmit(String cityName,final String query) {
        hideSoftInput();
        return false;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        return false;
    }
}
