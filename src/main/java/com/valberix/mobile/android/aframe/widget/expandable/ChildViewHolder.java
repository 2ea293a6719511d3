/*
 * Holds a child row's inflated view with its name label and checkbox; one is cached per child
 * position.
 */
package com.valberix.mobile.android.aframe.widget.expandable;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

/**
 * 嵌套结构-子节点ViewHolder
 */
public class ChildViewHolder {
	public View itemView;

	public TextView nameText;

	public CheckBox checkBox;
}
