package com.valberix.mobile.android.aframe.holder.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

/**
 * Turns an emoji's text token (e.g. "[emo_heart]") into text that shows the emoji's image.
 */
public class EmojiConverter {
	private static EmojiConverter instance;

	private EmojiConverter() {
	}

	public static synchronized EmojiConverter getInstance(Context context) {
		if (instance == null) {
			instance = new EmojiConverter();
		}
		return instance;
	}

	/** The text that stands for the emoji in a message: its token. */
	public String getEmojiString(String token) {
		return token == null ? "" : token;
	}

	/** The emoji text with the image resId drawn over it, at the text's line height. */
	public SpannableString getEmojiSpannable(Context context, int resId, String emojiStr) {
		SpannableString spannable = new SpannableString(emojiStr);
		Drawable drawable = context.getResources().getDrawable(resId);
		if (drawable != null && emojiStr.length() > 0) {
			int size = (int) (20 * context.getResources().getDisplayMetrics().density);
			drawable.setBounds(0, 0, size, size);
			spannable.setSpan(new ImageSpan(drawable), 0, emojiStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return spannable;
	}
}
