/*
 * Compound tile view that shows an icon, a title, a background, a top-right image and two optional
 * badge circles, one of which holds a number. initAttributes copies the styled attributes into
 * fields. initViews then looks up the child views in the inflated layout and pushes those fields
 * onto them, so the attribute hook has to run before the view hook. Later, callers change the
 * badges through setNumberData with a BadgeData, or through the two visibility setters.
 */
package com.valberix.mobile.android.v3modules.v3common.commonview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.common.BaseCastView;
import com.valberix.mobile.android.aframe.support.StringUtils;

public class HomeImageNumber extends BaseCastView {
	
	private int iconRes;

	private int backgroundRes;

	private String titleText;

	private View backgroundView;

	// 标题
	private TextView titleView;

	// 图标
	private ImageView iconView;

	// 右上角图标
	private ImageView rightTopImage;

	private int rightTopImageRes;
	
	private View circleNumberView;
	
	private boolean showCircleNumber;
	
	private View circleNoNumberView;
	
	private boolean showCircleNoNumber;

	private TextView numberView;

	public HomeImageNumber(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public HomeImageNumber(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HomeImageNumber(Context context) {
		super(context);
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected int getLayout() {
		return R.layout.view_back_text_image;
	}

	@Override
	protected void initAttributes(Context context, AttributeSet attrs) {
		// Attributes are read by index from the HomeImageNumber styleable array, and missing ones
		// fall back to the defaults given here. The array is recycled once every value has been
		// copied into a field.
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.HomeImageNumber);
		titleText = ta.getString(5);
		iconRes = ta.getResourceId(2, R.drawable.icon_video);
		backgroundRes = ta.getResourceId(4, R.color.white);
		rightTopImageRes = ta.getResourceId(3, 0);
		showCircleNumber = ta.getBoolean(0, false);
		showCircleNoNumber = ta.getBoolean(1, false);
		ta.recycle();
	}

	@Override
	protected void initViews(View v) {
		iconView = (ImageView) v.findViewById(R.id.iv_icon);
		rightTopImage = (ImageView) v.findViewById(R.id.iv_right_top_image);
		titleView = (TextView) v.findViewById(R.id.tv_title);
		circleNumberView = v.findViewById(R.id.fl_circle_number);
		backgroundView = v.findViewById(R.id.rl_background);
		circleNoNumberView = v.findViewById(R.id.fl_circle_no_number);
		numberView = (TextView) v.findViewById(R.id.tv_number);
		
		// Each step below skips its view when findViewById found no such id, so a layout that
		// lacks some of these children still inflates and binds.
		setCircleNumberVisibility(showCircleNumber);
		setCircleNoNumberVisibility(showCircleNoNumber);
		applyTitle();
		applyIcon();
		applyRightTopImage();
		setBackIcon(backgroundView);
	}

	private void applyRightTopImage() {
		if (rightTopImage != null){
			rightTopImage.setImageResource(rightTopImageRes);
		}
	}

	private void setBackIcon(View rl_background) {
		if (rl_background != null){
			rl_background.setBackgroundResource(backgroundRes);
		}
	}

	private void applyIcon() {
		if (iconView != null){
			iconView.setImageResource(iconRes);
		}
	}

	/**
	 * A null or empty title leaves whatever text the layout already holds.
	 */
	private void applyTitle() {
		if (titleView != null && !StringUtils.isEmpty((CharSequence) titleText)){
			titleView.setText(titleText);
		}
	}
	
	public void setCircleNoNumberVisibility(boolean visibility){
		if(circleNumberView != null) {
			if (visibility) {
				circleNoNumberView.setVisibility(VISIBLE);
			} else {
				circleNoNumberView.setVisibility(GONE);
			}
		}
	}
	
	/**
	 * GONE rather than INVISIBLE, so a hidden circle takes no space in the layout.
	 */
	public void setCircleNumberVisibility(boolean visibility){
		if(circleNumberView != null) {
			if (visibility) {
				circleNumberView.setVisibility(VISIBLE);
			} else {
				circleNumberView.setVisibility(GONE);
			}
		}
	}
	
	private void setNumberText(String number){
		if(numberView != null) {
			numberView.setText(number);
		}
	}
	
	/**
	 * Null data is ignored, and each part is applied only when its view exists. A null or empty
	 * number keeps the previous text. For example, after "5", passing "" with circleNumber true
	 * still shows "5".
	 */
	public void setNumberData(BadgeData data) {
		if (data != null) {
			if (circleNoNumberView != null) setCircleNoNumberVisibility(data.getCircleNoNumber());
			if (circleNumberView != null) setCircleNumberVisibility(data.getCircleNumber());
			if (numberView != null && !StringUtils.isEmpty((CharSequence) data.getNumber())) numberView.setText(data.getNumber());
		}
	}
	
}
