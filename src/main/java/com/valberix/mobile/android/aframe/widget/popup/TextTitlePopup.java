/*
 * A variant of TitlePopup that uses its own layout and draws each action as a larger, single-line,
 * centred text row. Each row uses the action's own text colour, background and left icon.
 */
package com.valberix.mobile.android.aframe.widget.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.support.ViewUtil;

import java.util.ArrayList;

/**
 * 文本标题栏弹出层
 */
public class TextTitlePopup extends TitlePopup {
	
	public TextTitlePopup(Context context, int width, int height) {
		super(context, width, height);
	}
	
	/**
	 * Layout id
	 * @return
	 */
	@Override
	public int getLayoutId() {
		// The base constructor inflates this layout, so it must also contain the title_list
		// ListView that initListView looks up.
		return R.layout.common_widget_title_popup_text2;
	}
	
	/**
	 * 获取VIEW
	 * @param position
	 * @param convertView
	 * @return
	 */
	@Override
	public View getView2(int position, View convertView) {
		TextView textView;
		// Reuses convertView when one is given; otherwise it styles a new TextView once. The
		// per-action fields below are applied again on every call, because a reused view may still
		// hold another row's data.
		if (convertView == null) {
			textView = new TextView(context);
			textView.setSingleLine(true);
			textView.setPadding(10, 5, 10, 5);
			textView.setTextSize(16);
			textView.setGravity(Gravity.CENTER);
		} else {
			textView = (TextView) convertView;
		}
		// 设置
		ArrayList<TitleAction> items = getActions();
		TitleAction action = items.get(position);
		textView.setText(action.title);
		textView.setTextColor(action.textColor);

		// 设置背景样式
		ViewUtil.setResourceImage(context, textView, action.background);

		textView.setCompoundDrawablePadding(10);
		textView.setCompoundDrawablesWithIntrinsicBounds(action.icon, null, null, null);
		return textView;
	}
}
