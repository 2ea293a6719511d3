/*
 * Computes points on a cubic Bezier curve so a ValueAnimator can move a PointF along a curved
 * path. The two control points are fixed at construction. The start and end points come from the
 * animator on each frame, and every call returns a new PointF.
 */
package com.valberix.mobile.android.common.widget.castview;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

public class BezierEvaluator implements TypeEvaluator{
	private PointF controlPoint1;
	private PointF controlPoint2;
	public BezierEvaluator(PointF point1,PointF point2){
		this.controlPoint1=point1;
		this.controlPoint2=point2;
	}
	/**
	 * 根据fraction来计算当前的值
	 */
	@Override
	public Object evaluate(float fraction, Object startValue, Object endValue) {
		// Both values must be PointF instances or the cast throws ClassCastException.
		return bezierPoint(fraction, (PointF) startValue, (PointF) endValue);
	}
	
	
	/**
	 *计算贝塞尔曲线 
	 * @param time
	 * @param startValue
	 * @param endValue
	 * @return
	 */
    public PointF bezierPoint(float time, PointF startValue, PointF endValue)
    {
        // The four terms are the cubic Bernstein weights. For example, time 0.5 gives weights
        // 0.125, 0.375, 0.375 and 0.125, so x is 0.125*start + 0.375*c1 + 0.375*c2 + 0.125*end.
        float time_ = 1.0f - time;

        PointF point = new PointF();
        PointF point0 = startValue;
        PointF point3 = endValue;

        point.x = time_ * time_ * time_ * (point0.x)
                + 3 * time_ * time_ * time * (controlPoint1.x)
                + 3 * time_ * time * time * (controlPoint2.x)
                + time * time * time * (point3.x);

        point.y = time_ * time_ * time_ * (point0.y)
                + 3 * time_ * time_ * time * (controlPoint1.y)
                + 3 * time_ * time * time * (controlPoint2.y)
                + time * time * time * (point3.y);

        return point;
    }
}
