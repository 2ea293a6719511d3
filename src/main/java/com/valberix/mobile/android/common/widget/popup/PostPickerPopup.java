/*
 * Shows a three-column cascading picker in a PopupWindow. showBelow displays the popup and loads
 * level one. Choosing a level-one item stores it on the activity with storeParam and creates a
 * level-two adapter from the fragment. Choosing a level-two item stores it and creates a
 * level-three adapter the same way. Whenever the next level has no rows, the callback gets the
 * selection so far and the popup closes. Choosing a level-three item returns that item. The row
 * views and positions chosen so far are kept in fields so their highlight styling can be cleared
 * on the next click.
 */
package com.valberix.mobile.android.common.widget.popup;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.aframe.support.BitmapUtils;
import com.valberix.mobile.android.common.callback.ActCallbackListener;
import com.valberix.mobile.android.former.adapter.PickLevelOneAdapter;
import com.valberix.mobile.android.former.adapter.ThreeLevelDataAdapter;
import com.valberix.mobile.android.former.adapter.TwoLevelDataAdapter;

import java.util.ArrayList;
import java.util.List;

import m.framework.utils.Utils;

/**
 * 
 * 类说明：三级联动控件
 * 
 */
public class PostPickerPopup {

	/**
	 * 视图容器
	 */
	private View contentView;
	/**
	 * PopupWindow
	 */
	private PopupWindow popupWindow;
	/**
	 * 装在ListView的容器
	 */
	private List<ListView> listViews = new ArrayList<ListView>();
	private TwoLevelDataAdapter levelTwoAdapter;
	private PickLevelOneAdapter levelOneAdapter;
	private ThreeLevelDataAdapter levelThreeAdapter;
	/**
	 * 是否已经加载
	 */
	private boolean loaded = false;
	/**
	 * Stored under "key" on the activity each time level one loads.
	 */
	private String paramKey = "";
	private ActCallbackListener callback = null;
	private HorizontalScrollView scrollView;
	/**
	 * The previously chosen rows, whose highlight is cleared on the next click; null means none
	 * recorded yet.
	 */
	private View selectedLevelOneView = null;
	private View selectedLevelTwoView = null;
	/**
	 * -1 means no selection. A new level-one choice resets the level-two position to -1.
	 */
	private int selectedLevelOnePosition = -1;
	private int selectedLevelTwoPosition = -1;
	private int screenWidth;
	private int screenHeight;
	

	/**
	 * Assigned in loadLevelOne. The selection and styling methods use it, so level one must load
	 * before any of them run.
	 */
	private BaseFrameActivity activity;
	private Fragment fragment;

	/**
	 * 构造方法
	 * 
	 * @param parent
	 *            锚点，显示在锚点正下方
	 * @param layoutId
	 *            布局
	 */
	private PostPickerPopup(Fragment fragment, View parent, int layoutId) {
		// 获取屏幕的宽高
		this.fragment = fragment;
		Context context = parent.getContext();
		screenWidth = Utils.getScreenWidth(context);
		screenHeight = Utils.getScreenHeight(context);
		LayoutInflater inflater = LayoutInflater.from(context);
		contentView = inflater.inflate(layoutId, null);
		scrollView = (HorizontalScrollView) contentView
				.findViewById(R.id.hsl_scrool);

		ListView list1 = (ListView) contentView.findViewById(R.id.list1);
		ListView list2 = (ListView) contentView.findViewById(R.id.list2);
		ListView list3 = (ListView) contentView.findViewById(R.id.list3);
		android.view.ViewGroup.LayoutParams layoutparams1 = list1
				.getLayoutParams();
		android.view.ViewGroup.LayoutParams layoutparams2 = list2
				.getLayoutParams();
		android.view.ViewGroup.LayoutParams layoutparams3 = list3
				.getLayoutParams();

		/**
		 * 动态设置宽度
		 */
		layoutparams1.width = (getScreenWidth() / 2);
		layoutparams2.width = (getScreenWidth() / 2);
		layoutparams3.width = (getScreenWidth() / 2);

		// 验证是否有返回键,且是否有Home键
		boolean hashardKeyBack = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
		boolean hashardKeyHome = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_HOME);

		// Only devices that report both a hardware back key and a hardware home key get 30 px of
		// bottom padding on each list.
		if(hashardKeyBack&&hashardKeyHome){
			list1.setPadding(0, 0, 0, 30);
			list2.setPadding(0, 0, 0, 30);
			list3.setPadding(0, 0, 0, 30);
		}
		list1.setLayoutParams(layoutparams1);
		list2.setLayoutParams(layoutparams2);
		list3.setLayoutParams(layoutparams3);

		listViews.add(list1);
		listViews.add(list2);
		listViews.add(list3);

		this.setupViews();

		// 实例化popupWindow
		popupWindow = new PopupWindow(contentView, screenWidth,
				ViewGroup.LayoutParams.MATCH_PARENT, false);

		// 设置背景
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// 设置触摸关闭事件
		popupWindow.setFocusable(true);
		popupWindow.setTouchable(true);
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		// Together with the non-null background, this lets touches outside the popup dismiss it.
		popupWindow.setOutsideTouchable(true);

	}

	/**
	 * 构造方法
	 * 
	 * @param parent
	 *            锚点，显示在锚点正下方
	 */
	public PostPickerPopup(Fragment fragment, View parent) {
		this(fragment,parent, R.layout.v2_pick_post);
	}

	private void setupViews() {
	}

	/**
	 * 获取屏幕宽度
	 */
	public int getScreenWidth() {
		return screenWidth;
	}

	/**
	 * 设置POP记录数据参数标识
	 * 
	 * @param paramKey
	 */
	public void setParamKey(String paramKey) {
		this.paramKey = paramKey;
	}

	/**
	 * 设置选择回调
	 * 
	 * @param callback
	 */
	public void setCallback(ActCallbackListener callback) {
		this.callback = callback;
	}

	/**
	 * 加载第一层数据
	 */
	public void loadLevelOne() {
		// The fragment must be attached to a BaseFrameActivity, or getActivity returns null or the
		// cast fails.
		activity=(BaseFrameActivity)fragment.getActivity();
		activity.storeParam("key", paramKey);
			levelOneAdapter=new PickLevelOneAdapter(fragment);
			if (listViews != null && listViews.size() > 0) {
				listViews.get(0).setAdapter(levelOneAdapter);
				listViews.get(0).setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
						onLevelOneItemClick(view, position);
					}

				});
			}
	}

	/**
	 * 选中第一层列表某一项
	 * 
	 * @param position
	 */
	public void selectLevelOneAt(int position) {
		// Does nothing until loadLevelOne has created the adapter.
		if (levelOneAdapter == null || contentView == null) {
			return;
		}
		applyLevelOneSelection(position);
	}

	private void onLevelOneItemClick(View view, int position) {
		if (view == null) {
			return;
		}
		// On the first click no row view is recorded yet, so the adapter's highlighted row is used
		// and its styling cleared.
		if (selectedLevelOneView == null) {
			selectedLevelOneView = levelOneAdapter.getHighlightedView();
		}

		// Unselected level-one rows go back to #f5f5f5 and level-two rows to white. The old
		// level-two highlight is cleared because a new level one invalidates it.
		markUnselected(selectedLevelOneView, Color.parseColor("#f5f5f5"));
		markUnselected(selectedLevelTwoView, Color.parseColor("#ffffff"));

		selectedLevelOneView = view;
		markSelected(view);
		applyLevelOneSelection(position);
	}

	private void applyLevelOneSelection(int position) {
		selectedLevelTwoPosition = -1;
		selectedLevelOnePosition = position;
		levelOneAdapter.highlightRow(position);
		Object obj = levelOneAdapter.getItem(position);
		// Only String items store a param and open level two; other item types leave the lower
		// columns unchanged.
		if (obj instanceof String) {
			activity.storeParam("position_two_list", obj);
			loadLevelTwo((String) obj);
		}
	}

	/**
	 * 加载第二层
	 * 
	 * @param itemStr
	 */
	public void loadLevelTwo(final String itemStr) {
		levelTwoAdapter=new TwoLevelDataAdapter(fragment);
			// An empty level two ends the pick: the callback gets the level-one string and the
			// popup closes.
			if (levelTwoAdapter.getCount() <= 0) {
				callback.actCallback(true, itemStr);
				dismiss();
			}else{
				listViews.get(1).setAdapter(levelTwoAdapter);
				listViews.get(1).setOnItemClickListener(new OnItemClickListener() {
			
					@Override
					public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
						final Object objs = levelTwoAdapter.getItem(position);
						// Makes the third column visible before its data loads.
						showColumn(2);
		
						markUnselected(selectedLevelTwoView, Color.parseColor("#ffffff"));
						markSelected(view);
						selectedLevelTwoPosition = position;
						selectedLevelTwoView = view;
		
						if (objs instanceof String) {
							// The combined string has the form child===parent; for example
							// "B===A". It is what the callback receives if level three turns out
							// empty.
							final String subkv_parentkv = ((String) objs) + "===" + itemStr;
		
							
							activity.storeParam("position_three_list", objs);
							loadLevelThree(subkv_parentkv);
						}
					}
				});
			}
	}

	/**
	 * 加载第三层
	 * 
	 * @param itemStr
	 */
	public void loadLevelThree(final String itemStr) {
		levelThreeAdapter=new ThreeLevelDataAdapter(fragment);
			int counts = levelThreeAdapter.getCount();
			// An empty level three ends the pick with the combined string from level two.
			if (counts <= 0) {
				callback.actCallback(true, itemStr);
				dismiss();
			}else{
				// Runs before the third adapter is set, using the second list's current window
				// position.
				autoScroll();
				listViews.get(2).setAdapter(levelThreeAdapter);
				listViews.get(2).setOnItemClickListener(new OnItemClickListener() {
		
					@Override
					public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
						TextView tv = (TextView) view.findViewById(R.id.tv_post);
						tv.setTextColor(Color.parseColor("#77b548"));
						final Object objs = levelThreeAdapter.getItem(position);
						if (objs instanceof String) {
							final String subkv_parentkv = ((String) objs) + "===" + itemStr;
		
							// The callback gets the level-three item alone, not a combined string.
							callback.actCallback(true, objs);
							dismiss();
						}
					}
				});
			}		
	}
	
	/**
	 * 显示某列
	 * 
	 * @param columnnum
	 *            指定列下标，从0开始
	 */
	public void showColumn(int columnnum) {
		listViews.get(columnnum).setVisibility(View.VISIBLE);
	}

	/**
	 * 显示在锚点的左下角
	 * 
	 * @param anchor
	 *            锚点
	 * @param xoff
	 *            x偏移（未使用）
	 * @param yoff
	 *            y偏移（未使用）
	 */
	public void showBelow(View anchor, int xoff, int yoff) {
		// The xoff and yoff arguments are ignored; the popup always opens at offset 0,0 below the
		// anchor. Level one loads after the popup is shown.
		popupWindow.showAsDropDown(anchor, 0, 0);
		popupWindow.update();
		loadLevelOne();
	}

	public void dismiss() {
		popupWindow.dismiss();
	}


	private void markUnselected(View view, int color) {
		if(view!=null){
			TextView tv = (TextView) view.findViewById(R.id.tv_post);
			// Text goes back to #535353; the background color passed in depends on the column.
			tv.setTextColor(Color.parseColor("#535353"));
			tv.setBackgroundColor(color);			
		}

	}

	private void markSelected(View view) {
		if(view!=null){
			TextView tv = (TextView) view.findViewById(R.id.tv_post);
			tv.setTextColor(Color.parseColor("#77b548"));
			// The background bitmap is scaled to the row's current width and height.
			Bitmap bitmap = BitmapUtils.loadBitmap(activity, R.drawable.pick_others);
			int Width = view.getWidth();
			int height = view.getHeight();
			Bitmap bitmap2 = BitmapUtils.zoomBitmap(bitmap, Width, height);
			Drawable newdrawable = BitmapUtils.toDrawable(bitmap2);
			tv.setBackgroundDrawable(newdrawable);			
		}

	}

	/**
	 * 自适应滚动
	 */
	protected void autoScroll() {
		int[] location = new int[2];
		// 获得VIEW的在窗口中的坐标位置x y 的值;
		listViews.get(1).getLocationInWindow(location);
		int list2width = location[0];

		if (list2width == 0) {
			return;
		}
		// Scrolls only when the second list sits exactly one first-list width from the left. For
		// example, if the first list is 540 px wide and the second starts at 540, the view scrolls
		// to 540.
		if (list2width == listViews.get(0).getWidth()) {
			animateScrollTo(list2width);
		}
	}

	/**
	 * 
	 * 方法说明：平滑移动到某个位置
	 * 
	 */
	public void animateScrollTo(final int x) {
		// A background thread posts scrollTo steps of 10 px every 5 ms to the scroll view's UI
		// thread. Scrolling to 540 takes 55 steps (0 through 540), about 275 ms.
		new Thread() {

			@Override
			public void run() {
				int mLastXMove = x;
				int Xtemp = x;

				for (int j = 0; j <= Xtemp; j += 10) {

					final int scrollX = j;
					scrollView.post(new Runnable() {
						@Override
						public void run() {
							scrollView.scrollTo(scrollX, 0);
						}
					});
					mLastXMove = x + j;

					try {
						if (j == listViews.get(0).getWidth()) {
						}
						sleep(5);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}

		}.start();

	}

	public void setOnDismissListener(OnDismissListener listener) {
		if (popupWindow != null) {
			popupWindow.setOnDismissListener(listener);
		}
	}

	/** Same as setOnDismissListener. */
	public void setDismissListener(OnDismissListener listener) {
		// Delegates to setOnDismissListener, so only the most recently set listener is kept.
		setOnDismissListener(listener);
	}

	/** Same as setOnDismissListener. */
	public void setOnPopupDismissListener(OnDismissListener listener) {
		setOnDismissListener(listener);
	}
}
