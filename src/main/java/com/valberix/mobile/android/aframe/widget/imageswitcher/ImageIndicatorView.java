/*
 * Holds the current items in viewList; each setImages or setViewItems call replaces them, and
 * show() copies them into a new pager adapter, wires item clicks, rebuilds one dot per item and
 * returns to page 0. Page changes repaint the dots and then notify the change listener.
 * AutoBroadcastManager attaches itself through setBroadcastManager and moves pages through
 * getTotalCount, getCurrentIndex and setCurrentItem.
 */
package com.valberix.mobile.android.aframe.widget.imageswitcher;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner: a pager of views (images by URL or resource, or any views) with a row of indicator dots
 * at the bottom. Call show() (or refresh()) after setting the items.
 */
public class ImageIndicatorView extends RelativeLayout {
	/** Style 0: plain dots; style 1: the focus / normal icons set by the caller. */
	public static final int INDICATE_STYLE_DOT = 0;
	public static final int INDICATE_STYLE_ICON = 1;

	/**
	 * Gets the clicked view and its index among the items passed to show().
	 */
	public interface OnItemClickListener {
		void onItemClick(View view, int position);
	}

	/**
	 * Called on each page selection with the new index and the number of items held at that
	 * moment.
	 */
	public interface OnItemChangeListener {
		void onItemChange(int position, int totalCount);
	}

	/** A click listener for the banner's items. */
	public interface ImageSwitchItemClickListener extends OnItemClickListener {
	}

	private final ViewPager viewPager;
	private final LinearLayout indicateLayout;
	/**
	 * The items set last; the pager shows the copy taken by the latest show().
	 */
	private final List<View> viewList = new ArrayList<View>();
	private int indicateStyle = INDICATE_STYLE_DOT;
	private int focusIconRes;
	private int normalIconRes;
	private OnItemClickListener onItemClickListener;
	private OnItemChangeListener onItemChangeListener;
	private AutoBroadcastManager broadcastManager;

	public ImageIndicatorView(Context context) {
		this(context, null);
	}

	public ImageIndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		viewPager = new ViewPager(context);
		viewPager.setId(View.generateViewId());
		addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		indicateLayout = new LinearLayout(context);
		indicateLayout.setGravity(Gravity.CENTER);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.addRule(ALIGN_PARENT_BOTTOM);
		params.bottomMargin = dp(8);
		addView(indicateLayout, params);
		// The dots follow the selected page, and the listener is told after they are repainted.
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				refreshIndicator();
				if (onItemChangeListener != null) {
					onItemChangeListener.onItemChange(position, viewList.size());
				}
			}
		});
	}

	/**
	 * Rounds to the nearest pixel: 6 dp at density 2.625 is 15.75, and adding 0.5 gives 16.
	 */
	private int dp(int value) {
		return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
	}

	public void setImagesByUrl(List<String> urls) {
		viewList.clear();
		for (String url : urls) {
			ImageView imageView = newImageView();
			// Loading starts at once with the loader's default options, before show() puts the
			// view in the pager.
			ImageLoader.getInstance().displayImage(url, imageView);
			viewList.add(imageView);
		}
	}

	public void setImagesByDrawable(Integer[] resIds) {
		viewList.clear();
		for (Integer resId : resIds) {
			ImageView imageView = newImageView();
			imageView.setImageResource(resId);
			viewList.add(imageView);
		}
	}

	public void setViewItems(List<View> views) {
		viewList.clear();
		viewList.addAll(views);
	}

	private ImageView newImageView() {
		ImageView imageView = new ImageView(getContext());
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		return imageView;
	}

	public void setIndicateStyle(int style) {
		this.indicateStyle = style;
	}

	public void setIndicatorFocusIcon(int resId) {
		this.focusIconRes = resId;
	}

	public void setIndicatorNormalIcon(int resId) {
		this.normalIconRes = resId;
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.onItemClickListener = listener;
	}

	public void setOnItemChangeListener(OnItemChangeListener listener) {
		this.onItemChangeListener = listener;
	}

	/** Shows the items set last, from the first one. */
	public void show() {
		// Each item's listener keeps its own index and reads onItemClickListener at click time, so
		// a listener set after show() is still reached.
		for (int i = 0; i < viewList.size(); i++) {
			final int position = i;
			viewList.get(i).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onItemClickListener != null) {
						onItemClickListener.onItemClick(v, position);
					}
				}
			});
		}
		// The adapter gets a copy, so setting new items leaves the shown pages alone until the
		// next show().
		viewPager.setAdapter(new ItemsAdapter(new ArrayList<View>(viewList)));
		indicateLayout.removeAllViews();
		for (int i = 0; i < viewList.size(); i++) {
			ImageView dot = new ImageView(getContext());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			params.leftMargin = params.rightMargin = dp(3);
			indicateLayout.addView(dot, params);
		}
		// Jumps without animation, and the dots are repainted directly rather than through the
		// page callback.
		viewPager.setCurrentItem(0, false);
		refreshIndicator();
	}

	public void refresh() {
		show();
	}

	/**
	 * Package-private; AutoBroadcastManager's constructor calls it.
	 */
	void setBroadcastManager(AutoBroadcastManager broadcastManager) {
		this.broadcastManager = broadcastManager;
	}

	/** Stops the automatic page turning, if any. */
	public void stop() {
		if (broadcastManager != null) {
			broadcastManager.stop();
		}
	}

	public int getTotalCount() {
		return viewList.size();
	}

	public int getCurrentIndex() {
		return viewPager.getCurrentItem();
	}

	public void setCurrentItem(int index) {
		// Animated scroll; AutoBroadcastManager turns pages through this.
		viewPager.setCurrentItem(index, true);
	}

	private void refreshIndicator() {
		int current = viewPager.getCurrentItem();
		for (int i = 0; i < indicateLayout.getChildCount(); i++) {
			ImageView dot = (ImageView) indicateLayout.getChildAt(i);
			boolean focus = i == current;
			// The icon style falls back to the drawn dot when the needed icon resource is 0, as it
			// is until set.
			if (indicateStyle == INDICATE_STYLE_ICON && (focus ? focusIconRes : normalIconRes) != 0) {
				dot.setImageResource(focus ? focusIconRes : normalIconRes);
			} else {
				GradientDrawable circle = new GradientDrawable();
				circle.setShape(GradientDrawable.OVAL);
				circle.setSize(dp(6), dp(6));
				// Opaque white for the focused dot, and half-transparent white (alpha 0x80) for
				// the rest.
				circle.setColor(focus ? 0xFFFFFFFF : 0x80FFFFFF);
				dot.setImageDrawable(circle);
			}
		}
	}

	/**
	 * Shows a fixed list of views, each view serving as its own page key for isViewFromObject.
	 */
	private static class ItemsAdapter extends PagerAdapter {
		private final List<View> views;

		ItemsAdapter(List<View> views) {
			this.views = views;
		}

		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = views.get(position);
			// A view can have only one parent, and after a second show() a view may still sit in
			// the old page container, so it is detached first.
			if (view.getParent() instanceof ViewGroup) {
				((ViewGroup) view.getParent()).removeView(view);
			}
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
