/*
 * A flag set with setFixed turns off the pager's own touch handling.
 */
package com.valberix.mobile.android.aframe.widget.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager that can be fixed: while fixed, swiping does not change pages (setCurrentItem still
 * does).
 */
public class CustomViewPager extends ViewPager {
	private boolean fixed;

	public CustomViewPager(Context context) {
		super(context);
	}

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public boolean isFixed() {
		return fixed;
	}

	public void setFixed(boolean fixed) {
		this.fixed = fixed;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// While fixed, it never intercepts, so touches always reach the child pages.
		return !fixed && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// While fixed, touches reaching the pager itself are not consumed and no swipe happens.
		return !fixed && super.onTouchEvent(ev);
	}
}
