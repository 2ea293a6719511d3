package com.valberix.mobile.android.common.widget.textViewBackGround;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

/** Text shown over a background image, both set from an ImageTextData. A frame holding its text, not a TextView
 *  itself, so that the binders reach it through its own type. */
public class ImageTextView extends FrameLayout {
	private final TextView textView;

	public ImageTextView(Context context) {
		this(context, null);
	}

	public ImageTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		textView = new TextView(context);
		addView(textView);
	}

	public void setImageTextData(ImageTextData data) {
		textView.setText(data.text);
		setContentDescription(data.description);
		if (data.icon != null) {
			setBackgroundDrawable(data.icon);
		} else if (data.iconResId != 0) {
			setBackgroundResource(data.iconResId);
		}
	}

	/** Text (and its spoken description) and the background: a drawable, else a resource id. */
	public static class ImageTextData {
		private String text;
		private String description;
		private Drawable icon;
		private int iconResId;

		public void setTexts(String text, String description) {
			this.text = text;
			this.description = description;
		}

		public void setText(String text, String description) {
			setTexts(text, description);
		}

		public void setIcon(Drawable icon, int iconResId) {
			this.icon = icon;
			this.iconResId = iconResId;
		}

		public void setImage(Drawable icon, int iconResId) {
			setIcon(icon, iconResId);
		}
	}
}
