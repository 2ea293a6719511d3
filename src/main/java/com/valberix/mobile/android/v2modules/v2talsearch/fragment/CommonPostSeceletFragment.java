/*
 * Abstract three-column cascading picker. The first column's adapter comes from getDataAdapter();
 * the subclass builds the second column's adapter for a tapped first-column row and the third
 * column's for a tapped second-column row. Each column is half the screen wide inside a horizontal
 * scroll view. A tapped row gets green text and a scaled pick_others background, and earlier
 * highlights are reset. Selection ends through activityFinish on a "全部" row in list1, on a list2
 * row for which setThreeListAdapter returns null, or on any list3 row.
 */
package com.valberix.mobile.android.v2modules.v2talsearch.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.support.BitmapUtils;
import com.valberix.mobile.android.common.adapter.MapSelectAdapter;

import m.framework.utils.Utils;

/**
 * 公共的三级列表选择fragment
 */
public abstract class CommonPostSeceletFragment extends
		BaseComplexListFragment {
	private ListView list1;
	private ListView list2;
	private ListView list3;
	private HorizontalScrollView scrool;
	private LinearLayout ll;
	/**
	 * Gates twoListMoveToThreeList; set back to true on each onResume.
	 */
	private boolean move = true;
	/**
	 * Column two and three adapters as returned by the subclass; null until a click builds them.
	 */
	private MapSelectAdapter mSearchPostTwoListAdapter;
	private MapSelectAdapter mSearchPostThreeListAdapter;
	/**
	 * Last tapped row view of each column, restored to default on a later click.
	 */
	private View layer1LastClickedView = null;
	private View layer2LastClickedView = null;
	private View layer3LastClickedView = null;
	/**
	 * Last tapped position per column; -1 means none, and the adapter-based reset skips it.
	 */
	private int position1 = -1;
	private int position2 = -1;
	private int position3 = -1;

	protected int getLayout() {
		return R.layout.v2_post;
	}

	/**
	 * Ids are listed in column order.
	 */
	protected int[] getListViewIds() {
		return new int[] { R.id.list1, R.id.list2, R.id.list3 };
	}

	protected void initWidget(View view) {
		super.initWidget(view);
		scrool = (HorizontalScrollView) view.findViewById(R.id.hsl_scrool);
		ll = (LinearLayout) view.findViewById(R.id.ll);
		list1 = (ListView) view.findViewById(R.id.list1);
		list2 = (ListView) view.findViewById(R.id.list2);
		list3 = (ListView) view.findViewById(R.id.list3);
		// Both calls dereference list1 to list3, so they come after the lookups.
		setListWidth();
		initListener();
	}

	private void setListWidth() {
		ViewGroup.LayoutParams lp = list1.getLayoutParams();
		// One LayoutParams object is shared by all three lists. Example: on a 1080 px wide screen
		// each column is 540 px, so two columns fill the screen and the third is reached by
		// scrolling.
		lp.width = Utils.getScreenWidth(mFrameActivity) / 2;
		list1.setLayoutParams(lp);
		list2.setLayoutParams(lp);
		list3.setLayoutParams(lp);
	}

	public ListView getList1() {
		return list1;
	}

	public ListView getList2() {
		return list2;
	}

	public ListView getList3() {
		return list3;
	}

	public abstract MapSelectAdapter setTwoAdapter(int position);

	public abstract MapSelectAdapter setThreeListAdapter(int position);

	/**
	 * 包含确定和点击子节点两种点击事件，子类定制
	 * @param view
	 * @param position
	 */
	protected abstract void activityFinish(View view,int position);

	@Override
	public void onResume() {
		move = true;
		super.onResume();
	}

	/**
	 * 恢复统一默认背景
	 * 
	 * @param view
	 * @param backgroundColor
	 */
	private void setDefaultViewBackGround(View view, int backgroundColor) {
		// Resets a remembered row to grey text on the given background; null means nothing was
		// tapped yet.
		if (null == view) {
			return;
		}
		TextView tv = (TextView) view.findViewById(R.id.tv_post);
		tv.setTextColor(Color.parseColor("#535353"));
		tv.setBackgroundColor(backgroundColor);
	}

	private void setDefaultViewBackGround(MapSelectAdapter mCommonSelectAdapter,
			int position,int backgroundColor) {
		try {
			// Rebuilds the row at position with no recycled view and applies the given colour to
			// its text over a #f5f5f5 background. Any exception is printed and swallowed.
			if (null == mCommonSelectAdapter || -1 == position) {
				return;
			}
			View defaultView = mCommonSelectAdapter.getView(position, null,
					null);
			if (null == defaultView) {
				return;
			}
			TextView tv = (TextView) defaultView.findViewById(R.id.tv_post);
			tv.setTextColor(backgroundColor);
			tv.setBackgroundColor(Color.parseColor("#f5f5f5"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置背景
	 * 
	 * @param view
	 */
	private void setViewBackGround(View view) {
		// The pick_others bitmap is scaled to the row's current size before it is used as the
		// background.
		if (null != view) {
			TextView tv = (TextView) view.findViewById(R.id.tv_post);
			tv.setTextColor(Color.parseColor("#77b548"));
			Bitmap bitmap = readBitMap(mFrameActivity, R.drawable.pick_others);
			int width = view.getWidth();
			int height = view.getHeight();
			Bitmap backBitmap = BitmapUtils.zoom(bitmap, width, height);
			Drawable bitmapToDrawable = BitmapUtils.toDrawable(backBitmap);
			tv.setBackgroundDrawable(bitmapToDrawable);
		}
	}
	private void initListener() {
		final MapSelectAdapter mSearchPostOneListAdapter = (MapSelectAdapter) getDataAdapter()
				.get(0);
		list1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view,
					int position, long id) {
				setDefaultViewBackGround(layer1LastClickedView, Color.parseColor("#f5f5f5"));
				setDefaultViewBackGround(mSearchPostOneListAdapter, position1, Color.parseColor("#535353"));
				setDefaultViewBackGround(layer2LastClickedView, Color.parseColor("#ffffff"));
				setDefaultViewBackGround(mSearchPostTwoListAdapter, position2, Color.parseColor("#ffffff"));
				setDefaultViewBackGround(layer3LastClickedView, Color.parseColor("#f5f5f5"));
				setDefaultViewBackGround(mSearchPostThreeListAdapter, position3, Color.parseColor("#535353"));
				position1 = position;
				layer1LastClickedView = view;
				setViewBackGround(view);
				// The "全部" check applies only when the row view itself is a TextView. It finishes
				// with a null view and -1 and does not build column two.
				if (view instanceof TextView) {
					TextView tv = (TextView) view;
					String text = (String) tv.getText();
					if (null != text && text.equals("全部")) {
						activityFinish(null, -1);
						return;
					}
				}
				mSearchPostTwoListAdapter = setTwoAdapter(position);
			}
		});
		list2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position,
					long id) {
				// A null third adapter means the tapped row is a leaf. It is tinted green and
				// passed to activityFinish, and the column two and three highlight state is left
				// unchanged on that path.
				mSearchPostThreeListAdapter = setThreeListAdapter(position);
				if (null == mSearchPostThreeListAdapter) {
					// 第3空页面，且选择结束
					TextView tv = (TextView) view.findViewById(R.id.tv_post);
					tv.setTextColor(Color.parseColor("#77b548"));
					String text = (String) tv.getText();
					activityFinish(view,position);
				}else{
					setDefaultViewBackGround(layer2LastClickedView, Color.parseColor("#ffffff"));
					setDefaultViewBackGround(mSearchPostTwoListAdapter, position2, Color.parseColor("#ffffff"));
					setDefaultViewBackGround(layer3LastClickedView, Color.parseColor("#f5f5f5"));
					setDefaultViewBackGround(mSearchPostThreeListAdapter, position3, Color.parseColor("#535353"));
					position2 = position;
					layer2LastClickedView = view;
					setViewBackGround(view);
				}
			}
		});

		list3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position,
					long id) {
				// Any tap in the third column ends the selection.
				TextView tv = (TextView) view.findViewById(R.id.tv_post);
				String result = (String) tv.getText();
				activityFinish(view, position);
			}
		});
	}

	/**
	 * 设置第2个listView移动到第3个listview的平移动画
	 */
	protected void twoListMoveToThreeList() {
		// Reads list2's x position in the window. At 0 it does nothing, and it scrolls only when x
		// equals list1's width. Example: list1 width 540 and list2 at x=540 starts a 540 px
		// scroll.
		if (move) {
			int[] loaction = new int[2];
			list2.getLocationInWindow(loaction);
			int x = loaction[0];
			if (0 == x) {
				return;
			}
			if (x == list1.getWidth()) {
				startAnimtion(x);
			}
		}
	}

	/**
	 * 移动动画
	 * @param x
	 */
	public void startAnimtion(int x) {
		// A worker thread posts scrollTo steps of 10 px about every 5 ms, since scrolling must run
		// on the UI thread. The last step is the largest multiple of 10 not above x, so x=545 ends
		// at 540.
		new Thread() {
			public void run() {
				int first = x;
				for (int i = 0; i <= x; i += 10) {
					final int scrollX = i;
					scrool.post(new Runnable() {
						@Override
						public void run() {
							scrool.scrollTo(scrollX, 0);
						}
					});
					int second = first + i;
					try {
						if (i == list1.getWidth()) {
						}
						sleep(5);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}.start();
	}

	
}
