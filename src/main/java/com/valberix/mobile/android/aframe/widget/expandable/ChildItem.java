/*
 * Holds a child entry's id and display name; the adapter tracks selection by this id.
 */
package com.valberix.mobile.android.aframe.widget.expandable;

/**
 * 嵌套结构-子节点data
 */
public class ChildItem {
	private String id;

	private String name;

	public ChildItem(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
