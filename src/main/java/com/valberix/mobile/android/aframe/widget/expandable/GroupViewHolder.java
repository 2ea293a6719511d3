/*
 * Caches a group row's views plus the child holders created under it, so each child row of a group
 * is inflated once and then reused.
 */
package com.valberix.mobile.android.aframe.widget.expandable;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 分组结构-组节点ViewHolder
 */
public class GroupViewHolder {
	public View itemView;

	public TextView nameText;

	public ImageView checkImage;

	public View checkLayout;

	public TextView emptyText; // 分组下没有可选的子项

	/**
	 * Keyed by child position, not child id; entries are never removed, so each position keeps its
	 * first inflated row for the holder's life.
	 */
	public Map<Integer, ChildViewHolder> childViewHolders = new LinkedHashMap<Integer, ChildViewHolder>();

	public ChildViewHolder getChildViewHolder(Integer childPosition) {
		return childViewHolders.get(childPosition);
	}

	public void setChildViewHolder(Integer childPosition, ChildViewHolder lchildViewHolder) {
		childViewHolders.put(childPosition, lchildViewHolder);
	}
}
