/*
 * Drives a header of four tabs with a green underline indicator. Clicking a tab recolours all
 * tabs, reports the 0-based tab index to the callback, and slides the underline. The slide uses
 * the difference between the clicked 1-based position and selectedIndex, multiplied by the first
 * tab's width. That width is measured in a pre-draw listener, which also sizes the underline to
 * match the first tab.
 */
package com.valberix.mobile.android.v3modules.v3hrmy.fragment.holder;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.aframe.holder.BaseHolder;
import com.valberix.mobile.android.aframe.support.ViewUtil;

public class ResumeManagerHeadHolder extends BaseHolder{


    public ResumeManagerHeadHolder(BaseFrameFragment mFrameFragment) {
        super(mFrameFragment);
    }
    private TextView tvOne;
    private TextView tvTwo;
    private TextView tvThree;
    private TextView tvFour;
    private View greenLine;
    /**第一项的宽度*/
    private int itemWidth;
    /**当前选中项，初始化后默认选中第一项*/
    private int selectedIndex = 0;
    /**
     * Guards the pre-draw listener. It stays registered, so without this flag the measuring and
     * resizing would run again on every frame.
     */
    private boolean widthMeasured = false;

    @Override
    public void onClick(View v) {
        // position is 1-based and used for the indicator, while the callback gets 0-based values.
        // Clicking tv_three sends 2 but moves toward position 3.
        int position;
        switch (v.getId()){
            case R.id.tv_one:
                position = 1;
                resetTabColors();
                setSelectedColor(tvOne);
                callback.actCallback(true, 0);
                // Must run before selectedIndex is updated, because moveIndicator measures the
                // step from the old index.
                moveIndicator(position);
                selectedIndex = position;
                break;
            case R.id.tv_two:
                position = 2;
                resetTabColors();
                setSelectedColor(tvTwo);
                callback.actCallback(true, 1);
                moveIndicator(position);
                selectedIndex = position;
                break;
            case R.id.tv_three:
                position = 3;
                resetTabColors();
                setSelectedColor(tvThree);
                callback.actCallback(true, 2);
                moveIndicator(position);
                selectedIndex = position;
                break;
            case R.id.tv_four:
                position = 4;
                resetTabColors();
                setSelectedColor(tvFour);
                callback.actCallback(true, 3);
                moveIndicator(position);
                selectedIndex = position;
                break;
            default:
                // A view id that is not one of the four tabs changes nothing.
                break;
        }
    }


    /**
     * Moves by whole tab widths relative to the current offset. For example, with itemWidth 200,
     * going from tab 1 to tab 3 gives movex 2, so a translation of 0 becomes 400. Going back to
     * tab 1 gives -2 and returns to 0. If a tab is clicked before measuring, itemWidth is 0 and
     * the line does not move.
     */
    private void moveIndicator(int position) {
        int movex =  position  - selectedIndex;
        float translationX = greenLine.getTranslationX();
        float translation_move_x = translationX + (itemWidth) * movex;
        com.nineoldandroids.view.ViewHelper.setTranslationX(greenLine, translation_move_x);
    }


    @Override
    public int getLayout() {
        return R.layout.v3_hr_resume_manager_head_layout;
    }

    @Override
    public void initWidget(View view) {
        tvOne = (TextView) ViewUtil.findAndBindClick(view, R.id.tv_one, this);
        tvTwo = (TextView) ViewUtil.findAndBindClick(view, R.id.tv_two, this);
        tvThree = (TextView) ViewUtil.findAndBindClick(view, R.id.tv_three, this);
        tvFour = (TextView) ViewUtil.findAndBindClick(view, R.id.tv_four, this);
        greenLine = view.findViewById(R.id.view_green);


        ViewTreeObserver vto = tvOne.getViewTreeObserver();
        // Measured widths are only known once layout has run, so the width is read just before the
        // first draw.
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if(!widthMeasured ) {
                    tvOne.getMeasuredHeight();
                    itemWidth = tvOne.getMeasuredWidth();
                    widthMeasured = true;
                    ViewGroup.LayoutParams layoutParams = greenLine.getLayoutParams();
                    layoutParams.width = itemWidth;
                    greenLine.setLayoutParams(layoutParams);
                }
                // Returning true lets the pending draw go ahead.
                return true;
            }
        });
        // Sets a 1-based starting index after binding, so the underline's initial offset matches
        // tab 1. This overrides the field default of 0.
        selectedIndex = 1;
    }

    /**
     * 设置选中 字体颜色
     */
    private void setSelectedColor(TextView textView) {
        // The colour is an ARGB int with full alpha.
        textView.setTextColor(0xff77b548);
    }

    /**
     * 设置默认 字体颜色
     */
    private void setNormalColor(TextView textView) {
        textView.setTextColor(0xff333333);

    }

    /**
     * 重置字体颜色
     */
    private void resetTabColors() {
        setNormalColor(tvOne);
        setNormalColor(tvTwo);
        setNormalColor(tvFour);
        setNormalColor(tvThree);
    }

}
