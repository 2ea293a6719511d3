package com.valberix.mobile.android.aframe.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valberix.mobile.android.aframe.support.ImageHelper;
import com.valberix.mobile.android.aframe.support.ViewUtil;

/**
 * Base of the compound custom views: the constructor reads the XML attributes through the
 * attribute hook, inflates getLayout() into this view and hands it to the view hook. Subclasses
 * spell the hooks differently and write just one of each, so every name is called.
 */
public abstract class BaseCastView extends FrameLayout implements View.OnClickListener {
	protected Context context;

	public BaseCastView(Context context) {
		this(context, null);
	}

	public BaseCastView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public BaseCastView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		this.context = context;
		initAttrs(context, attrs);
		initAttributes(context, attrs);
		readAttributes(context, attrs);
		applyAttributes(context, attrs);
		View view = LayoutInflater.from(context).inflate(getLayout(), this, true);
		initViews(view);
		bindViews(view);
	}

	protected abstract int getLayout();

	// ---- attribute hooks ----

	protected void initAttrs(Context context, AttributeSet attrs) {
	}

	protected void initAttributes(Context context, AttributeSet attrs) {
	}

	protected void readAttributes(Context context, AttributeSet attrs) {
	}

	protected void applyAttributes(Context context, AttributeSet attrs) {
	}

	// ---- view hooks ----

	protected void initViews(View view) {
	}

	protected void bindViews(View view) {
	}

	@Override
	public void onClick(View v) {
	}

	// ---- helpers ----

	/** Shows (VISIBLE) or hides (GONE) the view. */
	protected void setVisible(View view, boolean showView) {
		ViewUtil.setVisible(view, showView);
	}

	protected void bindVisible(View view, boolean showView) {
		setVisible(view, showView);
	}

	/** Sets the text of a TextView; null text leaves the layout's text. */
	protected void bindText(View view, String text) {
		if (text != null) {
			ViewUtil.setText2(view, text);
		}
	}

	protected void setViewText(View view, String text) {
		bindText(view, text);
	}

	/** An ImageView's image, or a TextView's background; null leaves the view as it is. */
	protected void bindDrawable(View view, Drawable drawable) {
		ViewUtil.setDrawable(view, drawable);
	}

	protected void setViewIcon(View view, Drawable drawable) {
		bindDrawable(view, drawable);
	}

	/** Sets a TextView's text colour; 0 (no colour given) leaves the layout's colour. */
	protected void bindTextColor(View view, int color) {
		if (view instanceof TextView && color != 0) {
			((TextView) view).setTextColor(color);
		}
	}

	protected void setViewHint(View view, String hint) {
		if (view instanceof TextView && hint != null) {
			((TextView) view).setHint(hint);
		}
	}

	protected void setViewMaxLength(View view, int maxLength) {
		if (view instanceof TextView && maxLength > 0) {
			((TextView) view).setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
		}
	}

	/** Loads the image at url into the view, defResId when there is none. */
	protected void setViewImage(View view, String url, int defResId) {
		ImageHelper.displayImage(context, url, view, defResId);
	}
}
