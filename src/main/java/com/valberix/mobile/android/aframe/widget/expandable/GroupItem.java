/*
 * Holds a group's id, name and child list. The adapter keys group states by this id, and its
 * getGroupView expects the child list to be non-null.
 */
package com.valberix.mobile.android.aframe.widget.expandable;

import java.util.List;

/**
 * 嵌套结构-组节点data
 */
public class GroupItem {
	private String id;

	private String name;

	private List<ChildItem> children;

	public GroupItem(String id, String name, List<ChildItem> children) {
		this.id = id;
		this.name = name;
		this.children = children;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public List<ChildItem> getChildren() {
		return children;
	}

}
