package com.valberix.mobile.android.aframe.widget.emochange;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The edit box of the comment and publish panels, where emoji are inserted as image spans.
 */
public class EmojiEditText extends EditText {

	public EmojiEditText(Context context) {
		super(context);
	}

	public EmojiEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EmojiEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
