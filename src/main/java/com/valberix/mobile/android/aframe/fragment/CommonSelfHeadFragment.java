/*
 * Extends the common header with a layout supplied by a subclass. initWidget runs the parent
 * setup, keeps the ll_head_layout row, and inflates the id from getHeadSelfLayout into
 * ll_title_self, making that container visible.
 */
package com.valberix.mobile.android.aframe.fragment;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.bellelix.yizitv.R;

/**
 * SelfLayout Fragment
 */
public class CommonSelfHeadFragment extends CommonHeadFragment {

    @Override
    protected void initWidget(View view) {
        super.initWidget(view);
        mHeadLayout   = view.findViewById(R.id.ll_head_layout);

        initSelfLayout(view);
    }

    private void initSelfLayout(View view) {
        int layoutId = getHeadSelfLayout();
        // Only positive ids are inflated, so the default -1 adds nothing. The view is inflated
        // with no parent, so the layout params on its XML root are not applied, and the view is
        // dropped if ll_title_self is missing.
        if (layoutId > 0) {
            View selfView = LayoutInflater.from(getActivity()).inflate(layoutId, null);
            LinearLayout selfLayout = (LinearLayout) view.findViewById(R.id.ll_title_self);
            if (selfLayout != null) {
                selfLayout.setVisibility(View.VISIBLE);
                selfLayout.addView(selfView);
            }
        }
    }

    protected int getHeadSelfLayout() {
        return -1;
    }

    @Override
    protected int getLayout() {
        return R.layout.common_head_self_layout;
    }

    /**
     * 设置左侧空白按钮的可见性
     * @param visibility
     */
    public void setLeftBlankVisibility(int visibility) {
        setVisibility(R.id.icon_blank_left, visibility);
    }


    /**
     * 设置右侧空白按钮的可见性
     * @param visibility
     */
    public void setRightBlankVisibility(int visibility) {
        setVisibility(R.id.icon_blank_right, visibility);
    }

    /**
     * 头部布局
     */
    private View mHeadLayout;

    public void setHeadBackground(Drawable background){
        if(mHeadLayout!=null){
            mHeadLayout.setBackgroundDrawable(background);
        }
    }

    public void setHeadBackground(int color){
        if(mHeadLayout!=null){
            mHeadLayout.setBackgroundColor(color);
        }
    }

    public int getHeadHeiget() {
       // Returns 0 until the header has been laid out, and needs initWidget to have set
       // mHeadLayout first.
       return mHeadLayout.getHeight();
    }

    /**
     * 设置header标题行的 标题颜色
     * @param textcolor
     */
    public void setTitleColor(int textcolor) {
        mCommonTitle.setTextColor(textcolor);
    }

}
