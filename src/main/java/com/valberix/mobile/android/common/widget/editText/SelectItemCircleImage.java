/*
 * Row widget built on SelectItemText with its own image layout, which also reports taps on the
 * text area to a CircleImageClickListener. Each click first goes through the base dispatch, so a
 * set OnSelectItemClickListener gets onTextClick before this callback runs.
 */
package com.valberix.mobile.android.common.widget.editText;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.support.ViewUtil;

public class SelectItemCircleImage extends SelectItemText {
	
	private CircleImageClickListener callback;

	public SelectItemCircleImage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SelectItemCircleImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SelectItemCircleImage(Context context) {
		super(context);
	}
	@Override
	protected void bindViews(View view) {
		super.bindViews(view);
		ViewUtil.findAndBindClick(view, R.id.tv_sel_text,this);
	}
	
	@Override
	protected int getLayout() {
		return R.layout.common_widget_select_item_image_layout;
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_sel_text:
			if(callback != null) {
				// The data passed is the view id of the tapped area, not the row's text or key.
				callback.onCircleImageClick(R.id.tv_sel_text);
			}
			break;
		}
	}
	
	public void setOnClickCallBack(CircleImageClickListener listener) {
		callback = listener;
	}
	
	public interface CircleImageClickListener {
		void onCircleImageClick(Object data);
	}
}
