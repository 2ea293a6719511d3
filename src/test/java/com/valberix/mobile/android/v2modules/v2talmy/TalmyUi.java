package com.valberix.mobile.android.v2modules.v2talmy;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.bellelix.yizitv.AppHost;
import com.bellelix.yizitv.R;

import org.robolectric.Robolectric;

/** What a finger does on the resume screens: tap a row, type into a form field, open the next screen. */
public class TalmyUi {

	/** Taps an ItemText / SelectItemText row (its inner row layout) or a plain view. */
	public static void tap(View item) {
		View row = item.findViewById(R.id.rl_item_layout);
		if (row == null) {
			row = item.findViewById(R.id.rl_sel_layout);
		}
		(row != null ? row : item).performClick();
	}

	/** Replaces the text of a SelectItemEditText form field. */
	public static void type(Activity activity, int fieldId, String text) {
		EditText field = (EditText) activity.findViewById(fieldId).findViewById(R.id.tv_sel_text);
		field.requestFocus(); // a person taps the field first: its hint moves aside
		field.setText(text);
	}

	/** Opens the screen as its caller would (the intent it started) and waits for its first load. */
	public static <T extends Activity> T open(Class<T> type, Intent intent) {
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		settle();
		return activity;
	}

	/** Lets the app run 1.5 s of its time, and until its network threads have their answers. */
	public static void settle() {
		AppHost.settle(1500);
	}

	/** The activity the given one started last (asserted to be of the given class). */
	public static Intent started(Activity from, Class<?> expected) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing started", next);
		if (!next.getComponent().getClassName().equals(expected.getName())) {
			throw new AssertionError("started " + next.getComponent().getClassName());
		}
		return next;
	}

	/** Taps the visible text (a sheet item, a button) in the latest dialog. */
	public static void tapInDialog(String text) {
		View found = find(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
		assertNotNull(text, found);
		found.performClick();
	}

	public static View find(View v, String text) {
		if (v instanceof android.widget.TextView && text.equals(((android.widget.TextView) v).getText().toString())) {
			return v;
		}
		for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
			View f = find(((android.view.ViewGroup) v).getChildAt(i), text);
			if (f != null) {
				return f;
			}
		}
		return null;
	}

	/** Taps the list row that shows the text, as a finger on a list item. */
	public static void tapRow(Activity activity, String text) {
		View v = find(activity.getWindow().getDecorView(), text);
		assertNotNull(text, v);
		while (!(v.getParent() instanceof android.widget.AdapterView)) {
			v = (View) v.getParent();
		}
		android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v.getParent();
		int pos = list.getPositionForView(v);
		list.performItemClick(v, pos, list.getItemIdAtPosition(pos));
	}

	/** Taps the part (by id) of a list row that holds the text. */
	public static void tapRowPart(Activity activity, String text, int partId) {
		View v = find(activity.getWindow().getDecorView(), text);
		assertNotNull(text, v);
		while (v.getId() != partId) {
			v = (View) v.getParent();
		}
		v.performClick();
	}

	/** Opens a picker popup of the form field and confirms it with the given text (a choice or 完成). */
	public static void pick(Activity activity, int fieldId, String choice) {
		tap(activity.findViewById(fieldId));
		android.widget.PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
		View v = find(popup.getContentView(), choice);
		assertNotNull(choice, v);
		v.performClick();
	}

	/** Writes a small picture where a camera or album would leave one. */
	public static java.io.File picture(java.io.File file) throws Exception {
		android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(60, 40, android.graphics.Bitmap.Config.ARGB_8888);
		b.eraseColor(0xff3366cc);
		file.getParentFile().mkdirs();
		java.io.FileOutputStream out = new java.io.FileOutputStream(file);
		b.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		return file;
	}

	/** Lets the app run until the condition holds, at most 20 s of real time. */
	public static boolean until(java.util.function.BooleanSupplier condition) {
		return AppHost.until(condition, 20);
	}

	public static String shown(Activity activity) {
		return AppHost.texts(activity).toString();
	}
}
