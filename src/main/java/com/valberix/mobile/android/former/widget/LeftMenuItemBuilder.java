/*
 * Inflates one left-menu row per createItem call. The row's icon becomes a state list that swaps
 * to the pressed image while the row is pressed, its label comes from a string resource, and the
 * click listener is attached to the whole row.
 */
package com.valberix.mobile.android.former.widget;

import android.app.Activity;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellelix.yizitv.R;

/** Builds one row of the left menu: an icon (normal / pressed) and a label. */
public class LeftMenuItemBuilder {
	private Activity activity;

	public LeftMenuItemBuilder(Activity activity) {
		this.activity = activity;
	}

	public View createItem(int normalIconId, int pressedIconId, int textId, View.OnClickListener listener) {
		View item = LayoutInflater.from(activity).inflate(R.layout.left_menu_item_layout, null);
		StateListDrawable icon = new StateListDrawable();
		icon.addState(new int[]{android.R.attr.state_pressed}, activity.getResources().getDrawable(pressedIconId));
		// A state list uses the first entry whose states match, and the empty set matches every
		// state, so this fallback must stay after the pressed entry or the pressed icon never
		// shows.
		icon.addState(new int[]{}, activity.getResources().getDrawable(normalIconId));
		((ImageView) item.findViewById(R.id.iv_left_menu_icon)).setImageDrawable(icon);
		((TextView) item.findViewById(R.id.tv_left_menu_text)).setText(textId);
		item.setOnClickListener(listener);
		return item;
	}
}
