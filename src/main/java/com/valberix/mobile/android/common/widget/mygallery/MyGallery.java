/*
 * Gallery that slides itself on a timer and moves only one item per touch fling. A java.util.Timer
 * task is scheduled from every constructor, first after 3 s and then every 8 s. On each run it
 * posts message 2 to a Handler when more than one image exists, and the handler moves the
 * selection by simulating a D-pad key press. The timer task and onFling both learn the image count
 * lazily from the adapter, which must be a GalleryImageAdapter, and cache it in imageCount.
 * Detaching from the window cancels the task and attaching creates a new one, unless
 * stopAutoScroll has shut the timer down for good.
 */
package com.valberix.mobile.android.common.widget.mygallery;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;
import android.widget.SpinnerAdapter;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MyGallery extends Gallery {
	/**
	 * Created without a Looper argument, so it is bound to the thread that builds the view; the
	 * timer thread only sends messages, and the view itself is moved here.
	 */
	private final Handler slideHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 2:
				// 自动轮播到下一张，已到末尾时向回滑动
				int position = getSelectedItemPosition();
				Log.i("msg", "position:" + position);
				int count = getCount();
				// Compared with the adapter's count, which for GalleryImageAdapter is
				// Integer.MAX_VALUE, so the step back to the left happens only at that far end.
				if (position >= (count - 1)) {
					MyGallery.this.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
				} else {
					MyGallery.this.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
				}
				break;
			}
		}
	};

	private final Timer scrollTimer = new Timer();
	/**
	 * Zero means the count is not yet known; once a positive count is cached, it is not read from
	 * the adapter again.
	 */
	private int imageCount = 0;
	private boolean autoScrollStopped = false;
	/**
	 * Field initializers run before the constructor bodies, so the task already exists when they
	 * schedule it; null means a detach has cancelled it.
	 */
	private TimerTask scrollTask = createScrollTask();

	public MyGallery(Context paramContext) {
		super(paramContext);
		// First auto slide after 3 s, then every 8 s, paused while detached from the window,
		// until stopAutoScroll cancels the timer.
		scrollTimer.schedule(scrollTask, 3000L, 8000L);
	}

	public MyGallery(Context paramContext, AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
		scrollTimer.schedule(scrollTask, 3000L, 8000L);
	}

	public MyGallery(Context paramContext, AttributeSet paramAttributeSet,
			int paramInt) {
		super(paramContext, paramAttributeSet, paramInt);
		scrollTimer.schedule(scrollTask, 3000L, 8000L);
	}

	private TimerTask createScrollTask() {
		return new TimerTask() {

			@Override
			public void run() {
				// 默认图片总数为0
				if (imageCount <= 0) {
					// 获取图片adapter
					SpinnerAdapter adapter = getAdapter();
					if (adapter != null) {
						GalleryImageAdapter mImgAdapter = (GalleryImageAdapter) adapter;
						imageCount = mImgAdapter.getImageUris().size();
					}
				}
				// A single image never slides; while the count is still zero, each tick reads it
				// from the adapter again.
				if (imageCount > 1) {
					// 如果图片数量多于1个的话,就会自动轮播
					slideHandler.sendEmptyMessage(2);
				}
			}

		};
	}

	/**
	 * 向右滑动还是向左滑动,true为向右
	 */
	private boolean isSwipeRight(MotionEvent paramMotionEvent1,
			MotionEvent paramMotionEvent2) {
		float f1 = paramMotionEvent2.getX();
		float f2 = paramMotionEvent1.getX();
		// Equal X values count as a left swipe.
		if (f1 > f2)
			return true;
		return false;
	}

	@Override
	public boolean onFling(MotionEvent paramMotionEvent1,
			MotionEvent paramMotionEvent2, float paramFloat1, float paramFloat2) {
		// 判断滑动方向，手动移动到相应的位置
		boolean handled = false;
		if (imageCount <= 0) {
			SpinnerAdapter adapter = getAdapter();
			if (adapter == null) {
				return handled;
			}
			GalleryImageAdapter mImgAdapter = (GalleryImageAdapter) adapter;
			List listUris = mImgAdapter.getImageUris();
			if (listUris == null) {
				imageCount = 0;
			} else {
				imageCount = mImgAdapter.getImageUris().size();
			}
		}
		if (imageCount > 1) {
			int paramInt;
			// A finger moving right brings in the item on the left, so it maps to DPAD_LEFT;
			// returning true keeps Gallery's own momentum fling from running, so each fling moves
			// exactly one item.
			if (isSwipeRight(paramMotionEvent1, paramMotionEvent2)) {
				paramInt = KeyEvent.KEYCODE_DPAD_LEFT;
			} else {
				paramInt = KeyEvent.KEYCODE_DPAD_RIGHT;
			}
			onKeyDown(paramInt, null);
			handled = true;
		}
		return handled;
	}

	public void stopAutoScroll() {
		autoScrollStopped = true;
		// A cancelled Timer cannot take new tasks, which is why onAttachedToWindow checks
		// autoScrollStopped before it schedules.
		scrollTimer.cancel();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (scrollTask == null && !autoScrollStopped) {
			scrollTask = createScrollTask();
			scrollTimer.schedule(scrollTask, 3000L, 8000L);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (scrollTask != null) {
			scrollTask.cancel();
			scrollTask = null;
			// purge drops the cancelled task from the timer queue, and removing any pending
			// message 2 stops a slide that was queued just before the detach.
			scrollTimer.purge();
		}
		slideHandler.removeMessages(2);
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		// Drag scrolling is ignored while imageCount is 0 or 1, including before the count has
		// first been cached.
		return imageCount > 1 ? super.onScroll(e1, e2, distanceX, distanceY)
				: false;
	}
}
