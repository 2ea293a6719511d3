/*
 * Compound view showing up to four tips, each made of a number view, a text view and an enclosing
 * layout from an inflated layout resource. The constructor inflates the layout, reads styleable
 * attributes into fields, then binds the views and applies those fields to them. Clicks on any of
 * a tip's three views go through onClick to one notify method per tip and on to an optional
 * OnTipClickListener. The public setters update both the stored field and the bound view, and
 * setNumTip applies several numbers at once from a TipData.
 */
package com.valberix.mobile.android.common.widget.numtip;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.support.ViewUtil;

/**
 * 数字提示控件
 */
public class NumTip extends FrameLayout implements View.OnClickListener {

	/**
	 * tip2PointView comes from findViewById, which returns null when the layout lacks the id;
	 * setViewText, setViewBackground and setViewVisibility each ignore null views.
	 */
	private View tip2PointView;
	private View tip1NumView;
	private View tip2NumView;
	private View tip3NumView;
	private View tip4NumView;
	private View tip1TextView;
	private View tip2TextView;
	private View tip3TextView;
	private View tip4TextView;

	private View tip1Layout;
	private View tip2Layout;
	private View tip3Layout;
	private View tip4Layout;

	/**
	 * Default to true, so tips are shown when the attribute is absent or no AttributeSet is given.
	 */
	private boolean tip1LayoutVisible = true;
	private boolean tip2LayoutVisible = true;
	private boolean tip3LayoutVisible = true;
	private boolean tip4LayoutVisible = true;

	/**
	 * Null means no text was given; bindViews then leaves the layout's own text in place.
	 */
	private String tip1NumText;
	private String tip2NumText;
	private String tip3NumText;
	private String tip4NumText;
	private String tip1Text;
	private String tip2Text;
	private String tip3Text;
	private String tip4Text;

	/**
	 * Shared fallback, used in readAttributes for any tip that has no background attribute of its
	 * own.
	 */
	private Drawable tipBackground;

	private Drawable tip1Background;
	private Drawable tip2Background;
	private Drawable tip3Background;
	private Drawable tip4Background;

	/**
	 * Null until setNumTipClickListener is called; clicks before that are dropped.
	 */
	private OnTipClickListener clickListener;

	public NumTip(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		LayoutInflater mLayoutInflater = LayoutInflater.from(context);
		// Inflating with a null root means the layout_ attributes on the layout's root are not
		// applied, and addView then gives it default FrameLayout params.
		View layout = mLayoutInflater.inflate(getLayout(), null);

		addView(layout);

		// Must come before bindViews, which pushes the values read here into the views.
		readAttributes(context, attrs);
		bindViews(layout);
	}

	public NumTip(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public NumTip(Context context) {
		this(context, null);
	}

	/**
	 * Subclasses may return another layout, which must use the same view ids for binding and click
	 * routing to work.
	 */
	protected int getLayout() {// 返回该view依附的布局Id
		return R.layout.common_widget_numtip_layout;
	}

	private void readAttributes(Context context, AttributeSet attrs) {
		TypedArray mTypedArray = context.obtainStyledAttributes(attrs,
				R.styleable.MyNumTip);

		// The indices are read in a fixed order: 0 to 3 are visibility flags, and 4 to 11
		// alternate number and text per tip (4 and 5 for tip 1, 6 and 7 for tip 2). After them, 12
		// is the shared background and 13 to 16 are the per-tip backgrounds.
		tip1LayoutVisible = mTypedArray.getBoolean(0, true);
		tip2LayoutVisible = mTypedArray.getBoolean(1, true);
		tip3LayoutVisible = mTypedArray.getBoolean(2, true);
		tip4LayoutVisible = mTypedArray.getBoolean(3, true);

		tip1NumText = mTypedArray.getString(4);
		tip2NumText = mTypedArray.getString(6);
		tip3NumText = mTypedArray.getString(8);
		tip4NumText = mTypedArray.getString(10);
		tip1Text = mTypedArray.getString(5);
		tip2Text = mTypedArray.getString(7);
		tip3Text = mTypedArray.getString(9);
		tip4Text = mTypedArray.getString(11);

		tipBackground = mTypedArray.getDrawable(12);

		tip1Background = mTypedArray.getDrawable(13);
		tip2Background = mTypedArray.getDrawable(14);
		tip3Background = mTypedArray.getDrawable(15);
		tip4Background = mTypedArray.getDrawable(16);

		if (tip1Background == null) {
			tip1Background = tipBackground;
		}
		if (tip2Background == null) {
			tip2Background = tipBackground;
		}
		if (tip3Background == null) {
			tip3Background = tipBackground;
		}
		if (tip4Background == null) {
			tip4Background = tipBackground;
		}

		// The TypedArray is recycled only after every value has been read from it.
		mTypedArray.recycle();
	}

	private void bindViews(View layout) {

		tip2PointView = layout.findViewById(R.id.iv_tip_2_point);

		// Passing this as the listener is what lets onClick below receive taps on each view found
		// here.
		tip1NumView = ViewUtil.findAndBindClick(layout, R.id.tv_tip1_num, this);
		tip2NumView = ViewUtil.findAndBindClick(layout, R.id.tv_tip2_num, this);
		tip3NumView = ViewUtil.findAndBindClick(layout, R.id.tv_tip3_num, this);
		tip4NumView = ViewUtil.findAndBindClick(layout, R.id.tv_tip4_num, this);

		tip1TextView = ViewUtil.findAndBindClick(layout, R.id.tv_tip1_text, this);
		tip2TextView = ViewUtil.findAndBindClick(layout, R.id.tv_tip2_text, this);
		tip3TextView = ViewUtil.findAndBindClick(layout, R.id.tv_tip3_text, this);
		tip4TextView = ViewUtil.findAndBindClick(layout, R.id.tv_tip4_text, this);

		tip1Layout = ViewUtil.findAndBindClick(layout, R.id.ll_tip1_layout, this);
		tip2Layout = ViewUtil.findAndBindClick(layout, R.id.ll_tip2_layout, this);
		tip3Layout = ViewUtil.findAndBindClick(layout, R.id.ll_tip3_layout, this);
		tip4Layout = ViewUtil.findAndBindClick(layout, R.id.ll_tip4_layout, this);

		setViewText(tip1NumView, tip1NumText);
		setViewText(tip2NumView, tip2NumText);
		setViewText(tip3NumView, tip3NumText);
		setViewText(tip4NumView, tip4NumText);

		setViewText(tip1TextView, tip1Text);
		setViewText(tip2TextView, tip2Text);
		setViewText(tip3TextView, tip3Text);
		setViewText(tip4TextView, tip4Text);

		// Goes through the public setters, which store the drawable again and apply it to the
		// tip's layout.
		setTip1Background(tip1Background);
		setTip2Background(tip2Background);
		setTip3Background(tip3Background);
		setTip4Background(tip4Background);

		// Hidden tips use GONE, so they take up no space in the layout.
		if (tip1LayoutVisible) {
			setViewVisibility(tip1Layout, View.VISIBLE);
		} else {
			setViewVisibility(tip1Layout, View.GONE);
		}

		if (tip2LayoutVisible) {
			setViewVisibility(tip2Layout, View.VISIBLE);
		} else {
			setViewVisibility(tip2Layout, View.GONE);
		}

		if (tip3LayoutVisible) {
			setViewVisibility(tip3Layout, View.VISIBLE);
		} else {
			setViewVisibility(tip3Layout, View.GONE);
		}

		if (tip4LayoutVisible) {
			setViewVisibility(tip4Layout, View.VISIBLE);
		} else {
			setViewVisibility(tip4Layout, View.GONE);
		}
	}

	private void setViewBackground(View view, Drawable background) {
		if (background != null && view != null) {
			// Passing a null drawable leaves the current background on screen, even though the
			// calling setter still stores null.
			view.setBackgroundDrawable(background);
		}
	}

	private void setViewText(View view, String str) {
		// Null strings and views that are not TextViews are skipped, so the current text stays.
		if (str != null && view instanceof TextView) {
			((TextView) view).setText(str);
		}
	}

	private void setViewVisibility(View view, int visibility) {
		if (view != null) {
			view.setVisibility(visibility);
		}
	}

	public void setTip1Num(String num) {
		this.tip1NumText = num;
		setViewText(tip1NumView, num);
	}

	public void setTip2Num(String num) {
		this.tip2NumText = num;
		setViewText(tip2NumView, num);
	}

	public void setTip3Num(String num) {
		this.tip3NumText = num;
		setViewText(tip3NumView, num);
	}

	public void setTip4Num(String num) {
		this.tip4NumText = num;
		setViewText(tip4NumView, num);
	}

	/**
	 * Overwrites all four per-tip backgrounds, including ones set one by one or taken from
	 * attributes.
	 */
	public void setTipBackground(Drawable background) {
		this.tipBackground = background;
		setTip1Background(tipBackground);
		setTip2Background(tipBackground);
		setTip3Background(tipBackground);
		setTip4Background(tipBackground);
	}

	public void setTip1Background(Drawable background) {
		this.tip1Background = background;
		setViewBackground(tip1Layout, tip1Background);
	}

	public void setTip2Background(Drawable background) {
		this.tip2Background = background;
		setViewBackground(tip2Layout, tip2Background);
	}

	public void setTip3Background(Drawable background) {
		this.tip3Background = background;
		setViewBackground(tip3Layout, tip3Background);
	}

	public void setTip4Background(Drawable background) {
		this.tip4Background = background;
		setViewBackground(tip4Layout, tip4Background);
	}

	public void setTip2PointVisibility(int visibility) {
		this.tip2PointView.setVisibility(visibility);
	}

	@Override
	public void onClick(View v) {
		// A tip's layout, number view and text view all lead to the same notify call; the tapped
		// view is passed on, so the listener can tell them apart.
		switch (v.getId()) {
		case R.id.ll_tip1_layout:
		case R.id.tv_tip1_num:
		case R.id.tv_tip1_text:
			notifyTip1Clicked(v);
			break;
		case R.id.ll_tip2_layout:
		case R.id.tv_tip2_num:
		case R.id.tv_tip2_text:
			notifyTip2Clicked(v);
			break;
		case R.id.ll_tip3_layout:
		case R.id.tv_tip3_num:
		case R.id.tv_tip3_text:
			notifyTip3Clicked(v);
			break;
		case R.id.ll_tip4_layout:
		case R.id.tv_tip4_num:
		case R.id.tv_tip4_text:
			notifyTip4Clicked(v);
			break;
		}
	}

	/**
	 * Protected, so subclasses can change how a tip click is reported.
	 */
	protected void notifyTip1Clicked(View v) {
		if (clickListener != null) {
			clickListener.onTip1Clicked(v);
		}
	}

	protected void notifyTip2Clicked(View v) {
		if (clickListener != null) {
			clickListener.onTip2Clicked(v);
		}
	}

	protected void notifyTip3Clicked(View v) {
		if (clickListener != null) {
			clickListener.onTip3Clicked(v);
		}
	}

	protected void notifyTip4Clicked(View v) {
		if (clickListener != null) {
			clickListener.onTip4Clicked(v);
		}
	}

	public void setNumTipClickListener(OnTipClickListener clickListener) {
		this.clickListener = clickListener;
	}

	/**
	 * Only non-null numbers are applied, so a TipData with just tip2Num set updates tip 2 and
	 * leaves the others alone; a null tip does nothing.
	 */
	public void setNumTip(TipData tip) {
		if (tip != null) {
			if (tip.getTip1Num() != null) {
				setTip1Num(tip.getTip1Num());
			}

			if (tip.getTip2Num() != null) {
				setTip2Num(tip.getTip2Num());
			}

			if (tip.getTip3Num() != null) {
				setTip3Num(tip.getTip3Num());
			}

			if (tip.getTip4Num() != null) {
				setTip4Num(tip.getTip4Num());
			}
		}
	}

	/**
	 * Holds a batch of tip numbers for setNumTip; fields left unset stay null and are skipped
	 * there.
	 */
	public static class TipData {
		private String tip1Num;
		private String tip2Num;
		private String tip3Num;
		private String tip4Num;

		public String getTip1Num() {
			return tip1Num;
		}
		public void setTip1Num2(String tip1Num) {
			this.tip1Num = tip1Num;
		}
		public String getTip2Num() {
			return tip2Num;
		}
		public void setTip2Num2(String tip2Num) {
			this.tip2Num = tip2Num;
		}
		public String getTip3Num() {
			return tip3Num;
		}
		public void setTip3Num2(String tip3Num) {
			this.tip3Num = tip3Num;
		}
		public String getTip4Num() {
			return tip4Num;
		}
		public void setTip4Num2(String tip4Num) {
			this.tip4Num = tip4Num;
		}
	}

	/**
	 * Each method receives the tapped view, which may be the tip's layout, number view or text
	 * view.
	 */
	public interface OnTipClickListener {
		void onTip1Clicked(View v);

		void onTip2Clicked(View v);

		void onTip3Clicked(View v);

		void onTip4Clicked(View v);
	}
}
