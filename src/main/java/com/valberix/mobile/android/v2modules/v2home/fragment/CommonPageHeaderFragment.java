/*
 * Builds a page header whose left and right toolbar buttons forward taps to optional callbacks.
 * The constructor installs a toolbar listener that sends options 3 and 4 to the left callback and
 * options 5 and 6 to the right one. Subclasses set the title, icons and visibility in
 * initHeaderOnActivityCreated, which onActivityCreated runs before the base class's own handling.
 * The visibility setters go through the base fragment's lazy setters.
 */
package com.valberix.mobile.android.v2modules.v2home.fragment;

import android.os.Bundle;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.fragment.CommonSelfHeadFragment;
import com.valberix.mobile.android.common.callback.DefaultToolbarClickListener;
import com.valberix.mobile.android.common.callback.ViewClickListener;

/**
 * 页面头部：子类在 initHeaderOnActivityCreated 中设置标题、左右按钮；左右按钮的点击交给回调。
 */
public class CommonPageHeaderFragment extends CommonSelfHeadFragment {
    /**
     * Either callback may stay null; actLeft and actRight then ignore the tap.
     */
    private ViewClickListener rightClickCallback;
    private ViewClickListener leftClickCallback;

    /**
     * 在 onActivityCreated 中、延迟调用回放之前运行，此处的 setVisibility/setTitle 等会在视图就绪后生效。
     */
    protected void initHeaderOnActivityCreated() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        initHeaderOnActivityCreated();
        super.onActivityCreated(savedInstanceState);
    }

    public CommonPageHeaderFragment() {
        // 左右按钮交给回调；宿主 activity 之后另设的监听会替换它
        setOnActHeadOperateListener(new DefaultToolbarClickListener() {
            @Override
            public void onOption3Click(View v) {
                actLeft(v);
            }

            @Override
            public void onOption4Click(View v) {
                actLeft(v);
            }

            @Override
            public void onOption5Click(View v) {
                actRight(v);
            }

            @Override
            public void onOption6Click(View v) {
                actRight(v);
            }
        });
    }

    private void actLeft(View v) {
        if (leftClickCallback != null) {
            leftClickCallback.onViewClick(v);
        }
    }

    private void actRight(View v) {
        if (rightClickCallback != null) {
            rightClickCallback.onViewClick(v);
        }
    }

    public void setRightClickCallback(ViewClickListener rightClickCallback) {
        this.rightClickCallback = rightClickCallback;
    }

    public void setLeftClickCallback(ViewClickListener leftClickCallback) {
        this.leftClickCallback = leftClickCallback;
    }

    /**
     * Each visibility setter targets one fixed view id in the header layout and takes a View
     * visibility constant such as View.VISIBLE or View.GONE.
     */
    public void setTitleVisibility(int visibility) {
        lazySetVisibility(R.id.tv_common_title, visibility);
    }

    public void setRightTextVisibility(int visibility) {
        lazySetVisibility(R.id.right_text_btn, visibility);
    }

    public void setRightIconVisibility(int visibility) {
        lazySetVisibility(R.id.right_icon_btn, visibility);
    }

    public void setRightIcon(int drawableId) {
        // The drawable id is resolved through the fragment's resources, so the two icon setters
        // need the fragment attached to an activity.
        setIcon(R.id.right_icon_btn, getResources().getDrawable(drawableId));
    }

    public void setLeftIcon(int drawableId) {
        setIcon(R.id.left_icon_btn, getResources().getDrawable(drawableId));
    }
}
