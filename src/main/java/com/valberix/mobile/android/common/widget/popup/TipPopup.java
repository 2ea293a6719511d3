/*
 * Shows a small text bubble near a form field, used for input validation tips. The text, the
 * anchor and a fixed offset are set in the constructor. setTipText changes the message, show
 * places the bubble relative to the anchor's position in the window, and hide dismisses it.
 */
package com.valberix.mobile.android.common.widget.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.support.StringUtils;

/**
 * 
 *         tip popup类(输入框校验时候的气泡提示)
 * 
 */
public class TipPopup {

	private PopupWindow popupWindow;

	private View anchor;
	/**
	 * 偏移量
	 */
	private int offsetX = 0;
	private int offsetY = 0;
	
	private TextView tipView;

	public TipPopup(String text,View anchor,int offsetX,int offsetY){
		Context context = anchor.getContext();
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.commond_widget_validpopuwindow_layout, null);
		tipView=(TextView)view.findViewById(R.id.tv_tip_text);
		tipView.setText(text);//设置默认提示
		this.anchor=anchor;
		this.offsetX=offsetX;
		this.offsetY=offsetY;		
		popupWindow = new PopupWindow(view,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT,false);
		
		// 设置弹窗背景色
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// 设置软键盘模式
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		// 设置允许在外点击消失
		popupWindow.setOutsideTouchable(true);
	}
	
	public void setTipText(String text){
		if(StringUtils.isEmpty((CharSequence)text)){
			// Null or empty text is replaced by a fixed default message, so the bubble never shows
			// blank.
			text="不能为空";
		}
		if(tipView!=null&&text!=null){
			tipView.setText(text);
		}
	}

	public void show(){
		int xy[]=new int[2];
		anchor.getLocationInWindow(xy);
		// With LEFT|TOP gravity, x is offsetX from the window's left edge, not from the anchor,
		// and y is the anchor's top plus offsetY. For example, an anchor top of 400 and offsetY
		// -60 place the bubble at 340.
		popupWindow.showAtLocation(anchor, Gravity.LEFT|Gravity.TOP, offsetX, xy[1]+offsetY);
	}
	
	public void hide(){
		// Dismisses only while the bubble is showing, so calling hide twice does nothing more.
		if(popupWindow.isShowing()){
			popupWindow.dismiss();
		}
	}

}
