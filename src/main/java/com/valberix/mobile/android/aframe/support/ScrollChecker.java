/*
 * Reports whether a list or a scroll view is at its top; a null view or a list with no children
 * counts as being at the top.
 */
package com.valberix.mobile.android.aframe.support;

import android.widget.AbsListView;
import android.widget.ScrollView;

public class ScrollChecker {
	
	public static boolean isListAtTop(AbsListView view) {
		return view == null || view.getChildCount() <= 0 || (view.getFirstVisiblePosition() == 0 && view.getChildAt(0).getTop() >= 0);
	}
	
	public static boolean isScrollViewAtTop(ScrollView scrollView) {
		return scrollView == null || scrollView.getScrollY() <= 0;
	}
}
