/*
 * Shows a ListView in a PopupWindow below an anchor view. A tapped row first dismisses the popup
 * and then is forwarded to the listener set with setItemClickListener. The caller supplies the
 * rows through setAdapter.
 */
package com.valberix.mobile.android.common.widget.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;

import com.bellelix.yizitv.R;

import m.framework.utils.Utils;

public class SearchListPopup implements AdapterView.OnItemClickListener {
	/**
	 * PopupWindow
	 */
	private PopupWindow popupWindow;

	/**
	 * 装载ListView的容器
	 */
	private ListView listView;

	/**
	 * 列表项Click监听器
	 */
	private AdapterView.OnItemClickListener itemClickListener;

	/**
	 * x偏移
	 */
	private int offsetX = 0;

	/**
	 * y偏移
	 */
	private int offsetY = 0;

	public SearchListPopup(View anchor) {
		// A width of 0 becomes the full screen width. WRAP_CONTENT is negative, so the height
		// keeps wrapping.
		this(anchor, R.layout.v2_search_list_pop, 0,
				ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	public SearchListPopup(View anchor, int layoutId, int width, int height) {
		Context context = anchor.getContext();

		LayoutInflater inflater = LayoutInflater.from(context);
		View contentView = inflater.inflate(layoutId, null);

		// Called from the constructor, so an override in a subclass runs before that subclass's
		// fields are initialized.
		listView = (ListView) contentView.findViewById(getListViewId());
		listView.setOnItemClickListener(this);

		// Only an exact 0 means full screen in that dimension; other values, including
		// WRAP_CONTENT, are passed to the PopupWindow unchanged.
		if (width == 0) {
			width = Utils.getScreenWidth(context);
		}

		if (height == 0) {
			height = Utils.getScreenHeight(context);
		}

		popupWindow = new PopupWindow(contentView, width,
				height, false);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popupWindow.setFocusable(true);
		popupWindow.setTouchable(true);
		// With the transparent background set, touches outside the popup dismiss it.
		popupWindow.setOutsideTouchable(true);
	}

	/**
	 * 获取ListView布局文件中ListViewID
	 * 
	 * @return
	 */
	public int getListViewId() {
		return R.id.lv_list;
	}

	/**
	 * 设置列表项选中监听器
	 * 
	 * @param itemClickListener
	 */
	public void setItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	/**
	 * 列表项选中
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int position,
			long id) {
		// The popup closes before the listener runs; with no listener set, a tap only closes it.
		dismiss();

		if (itemClickListener != null) {
			itemClickListener.onItemClick(arg0, view, position, id);
		}
	}

	public void showBelow(View anchor) {
		// The offsets are always 0, so the popup opens directly below the anchor.
		popupWindow.showAsDropDown(anchor, offsetX, offsetY);
		popupWindow.update();
	}

	public void dismiss() {
		popupWindow.dismiss();
	}

	public void setAdapter(ListAdapter adapter) {
		listView.setAdapter(adapter);
	}

	public void setOnDismissListener(OnDismissListener listener) {
		if (popupWindow != null) {
			popupWindow.setOnDismissListener(listener);
		}
	}
}
