/*
 * Draws the picture first, then splits the content description into equal runs of characters and
 * draws them centred, line by line. The text size is the largest the view allows, capped at 14sp,
 * and the colour comes from the picture's middle pixel or solid colour.
 */
package com.valberix.mobile.android.aframe.widget.imageView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image button whose picture is a plain placeholder: draws its content description, the button's word, over the
 * picture, in as many lines as let it show largest, black on a light picture and white on a dark one.
 */
public class WordImageView extends ImageView {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public WordImageView(Context context) {
		super(context);
	}

	public WordImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WordImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		CharSequence word = getContentDescription();
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		int height = getHeight() - getPaddingTop() - getPaddingBottom();
		if (word == null || word.length() == 0 || width <= 0 || height <= 0) {
			return;
		}
		// Tries every line count from 1 to the word length, treating a character as about as wide
		// as the text size and a line as 1.2 times as tall. Example: a two-character word in a
		// 100×40 box at scaledDensity 3 (cap 42) gives 33.3 for one line and 16.7 for two, so one
		// line wins. Only a strictly larger size replaces the pick, so ties keep fewer lines and
		// every drawn line holds at least one character.
		float size = 0, most = 14 * getResources().getDisplayMetrics().scaledDensity;
		int lines = 1;
		for (int n = 1; n <= word.length(); n++) {
			float fit = Math.min(Math.min(width / (float) perLine(word, n), height / (n * 1.2f)), most);
			if (fit > size) {
				size = fit;
				lines = n;
			}
		}
		paint.setTextSize(size);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setColor(isLight(pictureColor()) ? Color.BLACK : Color.WHITE);
		Paint.FontMetrics metrics = paint.getFontMetrics();
		float lineHeight = size * 1.2f, top = getPaddingTop() + (height - lines * lineHeight) / 2;
		int per = perLine(word, lines);
		for (int i = 0; i < lines; i++) {
			String line = word.subSequence(i * per, Math.min(word.length(), (i + 1) * per)).toString();
			// ascent is negative, so this centres each line's glyphs within its slot of 1.2 times
			// the size.
			float baseline = top + i * lineHeight + (lineHeight - metrics.ascent - metrics.descent) / 2;
			canvas.drawText(line, getPaddingLeft() + width / 2f, baseline, paint);
		}
	}

	private static int perLine(CharSequence word, int lines) {
		// Ceiling division: 5 characters on 2 lines gives 3 per line.
		return (word.length() + lines - 1) / lines;
	}

	/** The colour in the middle of the picture (or of the background where there is no picture). */
	private int pictureColor() {
		Drawable picture = getDrawable() != null ? getDrawable() : getBackground();
		if (picture instanceof ColorDrawable) {
			return ((ColorDrawable) picture).getColor();
		}
		if (picture instanceof BitmapDrawable && ((BitmapDrawable) picture).getBitmap() != null) {
			Bitmap bitmap = ((BitmapDrawable) picture).getBitmap();
			return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
		}
		return Color.TRANSPARENT;
	}

	private static boolean isLight(int color) {
		// The weights 299, 587 and 114 sum to 1000, so this asks whether weighted brightness
		// exceeds 150 of 255; a transparent or mostly see-through picture counts as dark and gets
		// white text.
		return Color.alpha(color) > 127 && Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114 > 150000;
	}
}
