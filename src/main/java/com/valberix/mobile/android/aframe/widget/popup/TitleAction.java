/*
 * Holds the data for one popup menu entry; the popup's item views read these public fields
 * directly.
 */
package com.valberix.mobile.android.aframe.widget.popup;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * 默认Title动作
 */
public class TitleAction {
	public CharSequence title; // 标题
	public Drawable icon; // 图标
	public int textColor = 0xFF535353; // 文本色,默认灰色
	public int background; // 背景色
	
	public TitleAction(Context context, CharSequence title, int drawableId, int background, int textColor) {
		this.title = title;
		// A drawableId of 0 or less leaves icon null, so the row shows no left icon.
		if(drawableId > 0) {
			this.icon = context.getResources().getDrawable(drawableId);
		}
		this.textColor = textColor;
		this.background = background;
	}

	/**
	 * This form keeps the default grey text colour and leaves icon null and background 0.
	 */
	public TitleAction(CharSequence title) {
		super();
		this.title = title;
	}
}
