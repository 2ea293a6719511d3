/*
 * Stretches a header image when the user drags down while a scroll view is at its top and springs
 * it back on release. onTouch widens headImage by 0.6 of the drag distance, and resetHead animates
 * the width back to the screen width. pulling and downY carry the drag start across move events.
 */
package com.valberix.mobile.android.aframe.holder;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.aframe.support.ScreenUtils;

public class PullDownHolder extends BaseHolder implements View.OnTouchListener {
    private ImageView headImage;
    private ScrollView scrollView;
    private float downY = 0;
    private Boolean pulling = false;
    private float heightRatio = 0;

    public PullDownHolder(BaseFrameFragment mFrameFragment) {
        super(mFrameFragment);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public int getLayout() {
        return R.layout.common_widget_scrollview_pulldown_layout;
    }

    @Override
    public void initWidget(View view) {
        headImage = (ImageView) view.findViewById(R.id.iv_scroll_head);
        scrollView = (ScrollView) view.findViewById(R.id.scrollView);

        ViewGroup.LayoutParams lp = headImage.getLayoutParams();
        // The header starts at screen width, the same width resetHead returns to.
        lp.width = ScreenUtils.getScreenWidth((Context) activity);
        headImage.setLayoutParams(lp);

        if (scrollView != null) {
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ViewGroup.LayoutParams lp = headImage.getLayoutParams();
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // The first move at the top records its Y as the drag start; when the view is
                // scrolled down the event is left to the scroll view.
                if (!pulling) {
                    if (scrollView.getScrollY() != 0) {
                        return false;
                    }
                    downY = event.getY();
                }
                // Example: a 100 px drag down gives distance 60, so the header becomes screen
                // width + 60. An upward drag gives a negative distance and falls through to return
                // false.
                int distance = (int) ((event.getY() - downY) * 0.6);
                //如果在下拉或者上滑到头的时候, 修改界面
                if (distance >= 0) {
                    pulling = true;
                    lp.width = ScreenUtils.getScreenWidth((Context) activity) + distance;
                    headImage.setLayoutParams(lp);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                pulling = false;
                resetHead();
                break;

            default:
                break;
        }
        return false;
    }

    public void resetHead() {
        final ViewGroup.LayoutParams lp = headImage.getLayoutParams();
        final float w = headImage.getLayoutParams().width;
        final float h = headImage.getLayoutParams().height;
        // The height target equals the current height, so only the width really changes.
        final float newW = ScreenUtils.getScreenWidth((Context) activity);
        final float newH = h;

        ValueAnimator anim = ObjectAnimator.ofFloat(0f, 1f).setDuration(200);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float cVal = (Float) animation.getAnimatedValue();
                // Linear blend from w to newW: with w 1140, newW 1080 and cVal 0.5 the width is
                // 1110.
                lp.width = (int) (w - (w - newW) * cVal);
                lp.height = (int) (h - (h - newH) * cVal);
                headImage.setLayoutParams(lp);
            }
        });

        anim.start();
    }
}
