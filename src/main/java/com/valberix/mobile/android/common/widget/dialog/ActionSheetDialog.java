/*
 * Builds a full-width dialog pinned to the bottom-left of the screen, holding an optional title, a
 * list of tappable rows and a cancel row. builder() must run before any setter, because it creates
 * the views and the Dialog that those setters use. Items are only stored until show(), which
 * rebuilds the rows from the stored list each time it runs.
 */
package com.valberix.mobile.android.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellelix.yizitv.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet of choices with a title and a cancel row. Call builder() first, then add items and
 * show(); a tap on an item closes the sheet and reports the item's 1-based index.
 */
public class ActionSheetDialog {

	private Context context;
	private Dialog dialog;
	private TextView txt_title;
	private LinearLayout lLayout_content;
	private boolean showTitle = false;
	private List<SheetItem> sheetItemList;

	public ActionSheetDialog(Context context) {
		this.context = context;
	}

	/**
	 * Inflates the layout and creates the Dialog. Every other method dereferences the fields
	 * assigned here, so calling them first throws a NullPointerException.
	 */
	public ActionSheetDialog builder() {
		View view = LayoutInflater.from(context).inflate(R.layout.common_view_actionsheet, null);
		// Sets the content's minimum width to the screen width in pixels, so the sheet spans the
		// whole width.
		view.setMinimumWidth(context.getResources().getDisplayMetrics().widthPixels);
		lLayout_content = (LinearLayout) view.findViewById(R.id.lLayout_content);
		txt_title = (TextView) view.findViewById(R.id.txt_title);
		TextView txt_cancel = (TextView) view.findViewById(R.id.txt_cancel);
		txt_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
		dialog.setContentView(view);
		Window dialogWindow = dialog.getWindow();
		// Gravity plus x and y of 0 place the window flush against the bottom-left corner.
		dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.x = 0;
		lp.y = 0;
		dialogWindow.setAttributes(lp);
		return this;
	}

	/** Same as builder(). */
	public ActionSheetDialog init() {
		return builder();
	}

	/** Same as builder(). */
	public ActionSheetDialog setup() {
		return builder();
	}

	/**
	 * Sets the flag as well as the view, because show() resets the title's visibility from
	 * showTitle.
	 */
	public ActionSheetDialog setTitle(String title) {
		showTitle = true;
		txt_title.setVisibility(View.VISIBLE);
		txt_title.setText(title);
		return this;
	}

	public ActionSheetDialog setTitleVisible(boolean visible) {
		showTitle = visible;
		txt_title.setVisibility(visible ? View.VISIBLE : View.GONE);
		return this;
	}

	public ActionSheetDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
		return this;
	}

	/**
	 * @param color null means blue
	 */
	public ActionSheetDialog addSheetItem(String strItem, SheetItemColor color, OnSheetItemClickListener listener) {
		// The list is created on first use; when no item is ever added it stays null, and
		// setSheetItems then adds no rows.
		if (sheetItemList == null) {
			sheetItemList = new ArrayList<SheetItem>();
		}
		sheetItemList.add(new SheetItem(strItem, color, listener));
		return this;
	}

	/** Same as addSheetItem. */
	public ActionSheetDialog addItem(String strItem, SheetItemColor color, OnSheetItemClickListener listener) {
		return addSheetItem(strItem, color, listener);
	}

	private void setSheetItems() {
		if (sheetItemList == null) {
			return;
		}
		float density = context.getResources().getDisplayMetrics().density;
		// The loop counts from 1, so each listener receives a 1-based position; the third item
		// added reports 3.
		for (int i = 1; i <= sheetItemList.size(); i++) {
			final int index = i;
			final SheetItem sheetItem = sheetItemList.get(i - 1);
			TextView textView = new TextView(context);
			textView.setText(sheetItem.name);
			textView.setTextSize(18);
			textView.setGravity(Gravity.CENTER);
			textView.setBackgroundColor(Color.WHITE);
			// A null colour falls back to Blue. The hex string kept in the enum is parsed into a
			// colour int.
			textView.setTextColor(Color.parseColor((sheetItem.color == null ? SheetItemColor.Blue : sheetItem.color).getName()));
			// The row height is 45dp converted to pixels with rounding; at density 2.0 this gives
			// 90.5, truncated to 90.
			textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (45 * density + 0.5f)));
			textView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (sheetItem.itemClickListener != null) {
						sheetItem.itemClickListener.onClick(index);
					}
					// The item's listener runs first, then the sheet closes; an item without a
					// listener still closes it.
					dialog.dismiss();
				}
			});
			lLayout_content.addView(textView);
		}
	}

	/**
	 * Title visibility is reapplied from the flag, and old rows are removed before they are
	 * rebuilt, so showing the sheet again does not duplicate rows. Items added after a show appear
	 * on the next show.
	 */
	public void show() {
		txt_title.setVisibility(showTitle ? View.VISIBLE : View.GONE);
		lLayout_content.removeAllViews();
		setSheetItems();
		dialog.show();
	}

	public void dismiss() {
		dialog.dismiss();
	}

	public interface OnSheetItemClickListener {
		void onClick(int which);
	}

	private static class SheetItem {
		String name;
		OnSheetItemClickListener itemClickListener;
		SheetItemColor color;

		SheetItem(String name, SheetItemColor color, OnSheetItemClickListener itemClickListener) {
			this.name = name;
			this.color = color;
			this.itemClickListener = itemClickListener;
		}
	}

	/**
	 * Each constant keeps a hex colour string that setSheetItems parses with Color.parseColor.
	 */
	public enum SheetItemColor {
		Blue("#037BFF"), Red("#FD4A2E");

		private String name;

		SheetItemColor(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}
	}
}
