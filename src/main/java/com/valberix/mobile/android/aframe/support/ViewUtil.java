/*
 * Helpers that set text, visibility, drawables, colors, click listeners and select listeners on
 * views, inflate layouts and increment a numeric label. Most methods do nothing when the view or
 * argument is null or of the wrong type, and color parsing and image loading log their exceptions.
 */
package com.valberix.mobile.android.aframe.support;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valberix.mobile.android.common.widget.editText.SelectItemText;

public class ViewUtil {

	/**
	 * setText and setT are aliases for setText2, just as bindPicker is for setSelectListener.
	 */
	public static void setText(View view, String text) {
		setText2(view, text);
	}

	public static void setT(View view, String text) {
		setText2(view, text);
	}

	public static void bindPicker(SelectItemText item, SelectItemText.OnSelectItemClickListener listener) {
		setSelectListener(item, listener);
	}

	public static View inflate2(Context context, int layoutResID) {
		LayoutInflater inflater = LayoutInflater.from(context);
		// With a null root, the layout's own root layout_* attributes have no parent to apply to.
		View view = inflater.inflate(layoutResID, null);
		return view;
	}
	
	/**
	 * 查找子控件，如果找到，绑定onclick
	 * @param view
	 * @param subViewId
	 * @param listener
	 * @return null = 未找到
	 */
	public static View findAndBindClick(View view,int subViewId,View.OnClickListener listener) {
		View subView = null;
		if(view != null){
			subView = view.findViewById(subViewId);
			if(subView != null && listener != null){
				subView.setOnClickListener(listener);
			}
		}
		return subView;
	}
	
	/**
	 * 设置控件为可见/隐藏
	 * @param view
	 * @param visibility
	 */
	public static void setVisible(View view, boolean visibility) {
		if (view != null) {
			// false maps to GONE, not INVISIBLE, so the hidden view also gives up its layout
			// space.
			if(visibility)
				view.setVisibility(View.VISIBLE);
			else
				view.setVisibility(View.GONE);
		}
	}
	

	/**
	 * 设置文本控件文字
	 * @param view
	 * @param text
	 */
	public static void setText2(View view,String text) {
		if(view instanceof TextView){
			if(text == null){
				text = "";
			}
			((TextView)view).setText(text);
		}
		
	}

	/**
	 * 如果是ImageView则setImageDrawable
	 * 如果是TextView则setBackgroundDrawable
	 * @param view
	 * @param icon
	 */
	public static void setDrawable(View view, Drawable icon) {
		if (icon != null) {
			// TextView is checked first, so a TextView subclass gets the drawable as its
			// background rather than as an image.
			if (view instanceof TextView) {
				((TextView) view).setBackgroundDrawable(icon);
			}else  if(view instanceof ImageView){
				((ImageView)view).setImageDrawable(icon);
			}
		}
	}
	
	/**
	 * 载入resId指定的图片到控件
	 * @param view 目标控件
	 * @param resId 图片资源id
	 */
	public static void setResourceImage(Context context,View view,int resId) {
		try{
			ImageHelper.setResourceImage(context, resId, view);
		}catch (Exception e) {
			LogUtils2.logException(e);
		}
	}
	
	public static void setTextColor(TextView view,String color){
		if (view != null && color != null) {
			try{
				// Color.parseColor throws IllegalArgumentException for strings it cannot parse,
				// such as "abc"; the exception is logged and the text color stays unchanged.
				int intColor = Color.parseColor(color);
				view.setTextColor(intColor);
			}catch(Exception e){
				LogUtils2.logException(e);
			}
		}

	}
	
	public static void setSelectListener(SelectItemText item,SelectItemText.OnSelectItemClickListener listener) {
		if (item != null && listener != null) {
			item.setOnSelectItemClickListener(listener);
		}
	}
	
	public static void incrementText(TextView tv) {
		if (tv != null) {
			String text = tv.getText().toString();
			text = plusOne(text);
			tv.setText(text);
		}
	}
	
	private static String plusOne(String text){
		try{
			// Example: "41" becomes "42", while non-numeric text such as "n/a" throws, the
			// exception is ignored, and the text comes back unchanged.
			int c = Integer.valueOf(text);
			c++;
			text = "" + c;
		}catch(Exception e){
		}
		return text;
	}
	
}
