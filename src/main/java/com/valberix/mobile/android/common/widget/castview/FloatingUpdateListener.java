/*
 * Moves the target view to each PointF the animator produces and fades it in step with the
 * fraction. For example, fraction 0.25 gives alpha 0.75, and the view is fully transparent at the
 * end.
 */
package com.valberix.mobile.android.common.widget.castview;

import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.view.View;

/**
 * 
 *         用户爱心扩散效果
 * 
 */
public class FloatingUpdateListener implements
		ValueAnimator.AnimatorUpdateListener {
	private View targetView;
	public FloatingUpdateListener(View targetView){
		this.targetView=targetView;
	}
	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		PointF pointF = (PointF) animation.getAnimatedValue();
		targetView.setX(pointF.x);
		targetView.setY(pointF.y);
		targetView.setAlpha(1 - animation.getAnimatedFraction());
	}
}
