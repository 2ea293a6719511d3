/*
 * Same behaviour as the circle-image row, but with a second image layout and an
 * ImageClickListener. Taps on the text area go through the base dispatch first and then to this
 * callback, if one is set.
 */
package com.valberix.mobile.android.common.widget.editText;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.support.ViewUtil;

public class SelectItemImage extends SelectItemText {
	
	private ImageClickListener callback;

	public SelectItemImage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SelectItemImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SelectItemImage(Context context) {
		super(context);
	}
	@Override
	protected void bindViews(View view) {
		super.bindViews(view);
		ViewUtil.findAndBindClick(view, R.id.tv_sel_text,this);
	}
	
	@Override
	protected int getLayout() {
		return R.layout.common_widget_select_item_image_2_layout;
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_sel_text:
			if(callback != null) {
				// The callback receives the tapped view's id as its data, not the selected item.
				callback.imageCallBack(R.id.tv_sel_text);
			}
			break;
		}
	}
	
	public void setOnClickCallBack(ImageClickListener listener) {
		callback = listener;
	}
	
	public interface ImageClickListener {
		void imageCallBack(Object data);
	}
}
