/*
 * Adapts a list of groups with checkable children for an ExpandableListView and tracks the
 * selection as a list of child ids. Row views are built once per position and cached in
 * groupViewHolders and in each group holder's child map, so later calls reuse them instead of
 * convertView. Ticking a child edits checkedIds, then recomputes that group's state (1 all, 2
 * some, 3 none) and its icon. Touching a group's check area toggles all of its children and calls
 * notifyDataSetChanged, which rebinds every visible child checkbox from checkedIds. getChildView
 * reads the group's cached holder, so getGroupView must run for a group before its children.
 */
package com.valberix.mobile.android.aframe.widget.expandable;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.support.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ExpandableAdapter extends BaseExpandableListAdapter {

	private Context context;

	private List<GroupItem> groups;

	private LayoutInflater inflater;

	/**
	 * Each add is preceded by a contains check, so ids stay unique and a single remove clears an
	 * id.
	 */
	private List<String> checkedIds = new ArrayList<String>(); // checkedId列表

	/**
	 * Keyed by group id: 1 means all children are checked, 2 some, 3 none; a missing entry leaves
	 * the icon unchanged.
	 */
	private Map<String, Integer> groupStates = new HashMap<String, Integer>(); // 分组的选择状态

	/**
	 * Keyed by group position and never cleared, so a position keeps its first holder.
	 */
	private Map<Integer, GroupViewHolder> groupViewHolders = new HashMap<Integer, GroupViewHolder>(); // 分组的ViewHolder

	public ExpandableAdapter(Context context, List<GroupItem> groups) {
		super();
		this.context = context;
		this.groups = groups;
		inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getGroupCount() {
		return groups == null ? 0 : groups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		GroupItem group = groups.get(groupPosition);
		// A null group or a null child list counts as zero children.
		if (group == null || group.getChildren() == null) {
			return 0;
		}
		return group.getChildren().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups == null ? null : groups.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		GroupItem group = groups.get(groupPosition);
		// Returns null when the group has no children; otherwise childPosition must be in range.
		if (group == null || group.getChildren() == null || group.getChildren().isEmpty()) {
			return null;
		}
		return group.getChildren().get(childPosition);
	}

	/**
	 * Both ids are plain positions, which matches hasStableIds returning false.
	 */
	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	public GroupViewHolder getGroupViewHolder(Integer groupPosition) {
		return groupViewHolders.get(groupPosition);
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		final GroupItem groupItem = groups.get(groupPosition);
		// 获取分组VIEW
		GroupViewHolder groupViewHolder = groupViewHolders.get(groupPosition);
		// convertView is ignored: the first call for a position inflates and caches the row, and
		// later calls return that same view with only the expand icon refreshed.
		if (groupViewHolder == null) {
			groupViewHolder = new GroupViewHolder();
			View itemView = this.inflater.inflate(R.layout.common_expand_group_item, null);
			groupViewHolder.itemView = itemView;
			groupViewHolder.emptyText = (TextView) itemView.findViewById(R.id.text_circle_no_member);
			groupViewHolder.nameText = (TextView) itemView.findViewById(R.id.group_name);
			groupViewHolder.checkImage = (ImageView) itemView.findViewById(R.id.group_cb_img);
			groupViewHolder.checkLayout = itemView.findViewById(R.id.cb_layout);
			groupViewHolders.put(groupPosition, groupViewHolder);

			// Requires a non-null child list. An empty group shows the empty text and gets no
			// touch listener and no name, so it cannot be toggled from this row.
			if (groupItem.getChildren().size() <= 0) {
				groupViewHolder.emptyText.setVisibility(View.VISIBLE);
			} else {
				// 添加分组事件
				GroupTouchListener groupItemListener = new GroupTouchListener(groupViewHolder, groupItem);
				// The listener holds this holder and item, so a later touch updates exactly this
				// row's icon.
				groupViewHolder.checkLayout.setOnTouchListener(groupItemListener);

				// 初始化分组名称
				groupViewHolder.nameText.setText(groupItem.getName());
			}

		}

		// This runs on every call, because isExpanded changes while the cached view stays the
		// same.
		ImageView iv = (ImageView) groupViewHolder.itemView.findViewById(R.id.group_switch_img);
		if (iv != null) {
			if (isExpanded) { // 修改展开图标
				iv.setImageResource(R.drawable.expand_up);
			} else {
				iv.setImageResource(R.drawable.expand_down);
			}
		}
		return groupViewHolder.itemView;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		final ChildItem childrenItem = (ChildItem) getChild(groupPosition, childPosition);
		final String childrenId = childrenItem.getId();

		// Relies on getGroupView having already cached this group's holder.
		GroupViewHolder groupViewHolder = groupViewHolders.get(groupPosition);

		// 获取子节点VIEW
		ChildViewHolder childViewHolder = groupViewHolder.getChildViewHolder(childPosition);
		// A child row is created once per group and child position; its listener captures
		// childrenId and groupPosition for that row.
		if (childViewHolder == null) {
			childViewHolder = new ChildViewHolder();
			View itemView = this.inflater.inflate(R.layout.common_expand_children_item, null);
			childViewHolder.itemView = itemView;
			childViewHolder.nameText = (TextView) itemView.findViewById(R.id.children_name);
			childViewHolder.checkBox = (CheckBox) itemView.findViewById(R.id.children_cb);
			groupViewHolder.setChildViewHolder(childPosition, childViewHolder);

			// 初始化子节点数据
			childViewHolder.nameText.setText(childrenItem.getName());
			// 添加子项事件
			childViewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked) {
						if (!checkedIds.contains(childrenId)) {
							checkedIds.add(childrenId);
						}
					} else {
						checkedIds.remove(childrenId);
					}
					// Recomputes the group's state and icon after every tick or untick.
					updateGroupState(groupPosition);
				}
			});
		}

		// 初始化子节点选择状态
		if (checkedIds.contains(childrenId)) {
			// Runs on every bind, so the checkbox follows checkedIds after a group toggle.
			// setChecked fires the listener above only when the state changes, and the listener
			// then finds checkedIds already matching.
			childViewHolder.checkBox.setChecked(true);
		} else {
			childViewHolder.checkBox.setChecked(false);
		}

		return childViewHolder.itemView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * 得到最后已选的数据
	 *
	 * @return
	 */
	public List<String> getCheckedIds() {
		// Returns the live list, not a copy, so callers see later changes and their own edits
		// alter the adapter's selection.
		return checkedIds;
	}

	/**
	 * Counts the checked children: with 3 children and 2 of their ids in checkedIds, the state is
	 * 2; all 3 gives 1 and none gives 3. An empty or null child list stores 3 without touching the
	 * icon.
	 */
	private void updateGroupState(Integer groupPosition) {
		GroupItem groupItem = groups.get(groupPosition);
		GroupViewHolder groupViewHolder = groupViewHolders.get(groupPosition);
		List<ChildItem> childrenItems = groupItem.getChildren();
		if (childrenItems != null && !childrenItems.isEmpty()) {
			int num = 0;
			for (ChildItem item : childrenItems) {
				if (this.checkedIds.contains(item.getId())) {
					num++;
				}
			}
			int state = 0;
			if (num == 0) { // 全未被选中
				state = 3;
			} else if (num == childrenItems.size()) { // 全被选中
				state = 1;
			} else { // 部分选中
				state = 2;
			}

			groupStates.put(groupItem.getId(), state);
			updateGroupIcon(groupViewHolder, groupItem);
		} else {
			groupStates.put(groupItem.getId(), 3);
		}
	}

	private void updateGroupIcon(GroupViewHolder groupViewHolder, GroupItem groupItem) {
		Integer state = groupStates.get(groupItem.getId());
		// A group with no recorded state falls to the default branch and keeps its current image.
		if (state == null) {
			state = 0;
		}

		switch (state) {
		case 1:
			// 全部选中
			groupViewHolder.checkImage.setImageResource(R.drawable.ck_checked);
			break;
		case 2:
			// 部份选中
			groupViewHolder.checkImage.setImageResource(R.drawable.ck_partial_checked);
			break;
		case 3:
			// 全不选
			groupViewHolder.checkImage.setImageResource(R.drawable.ck_unchecked);
			break;
		default:
			break;
		}
	}

	/**
	 * If every child is already checked, all are unchecked (state 3); otherwise all are checked
	 * (state 1), so 1 of 3 checked leads to checking the other 2. The state is written here,
	 * before updateGroupIcon reads it.
	 */
	private void toggleGroupChildren(GroupItem groupItem) {
		List<ChildItem> childrenItems = groupItem.getChildren();
		if (childrenItems != null && !childrenItems.isEmpty()) {
			int num = 0;
			for (ChildItem item : childrenItems) {
				if (this.checkedIds.contains(item.getId())) {
					num++;
				}
			}
			boolean checked = true; // 操作结果是否选中
			if (num == childrenItems.size()) {
				checked = false;
				// 更新全选选择状态
				groupStates.put(groupItem.getId(), 3);
			} else {
				checked = true;
				// 更新全选选择状态
				groupStates.put(groupItem.getId(), 1);
			}

			// 全选按钮切换
			Iterator<ChildItem> childrenIterator = childrenItems.iterator();
			while (childrenIterator.hasNext()) {
				final ChildItem childrenItem = childrenIterator.next();
				final String holderKey = childrenItem.getId();

				if (checked) {
					// 全选
					if (!checkedIds.contains(holderKey)) {
						this.checkedIds.add(holderKey);
					}
				} else {
					// 全不选
					checkedIds.remove(holderKey);
				}
			}
		} else {
			// 无子项
			groupStates.put(groupItem.getId(), 3);
			// A group without children only records state 3 and shows a short toast.
			ToastUtil.show(this.context, "没有可选择子项", Toast.LENGTH_SHORT);
			return;
		}
	}

	/****************************************** Listener *******************************************************/
	/**
	 * 分组的默认事件
	 */
	public class GroupTouchListener implements View.OnClickListener, View.OnTouchListener {
		/** 分组VIEW。 */
		private GroupViewHolder viewHolder;

		/** 分组数据。 */
		private GroupItem groupItem;

		public GroupTouchListener(GroupViewHolder groupViewHolder, GroupItem groupItem) {
			this.viewHolder = groupViewHolder;
			this.groupItem = groupItem;
		}

		@Override
		public void onClick(View v) {
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Acts only on ACTION_UP, so one touch toggles once; notifyDataSetChanged then makes
			// the visible child rows rebind their checkboxes from checkedIds.
			if (event.getAction() == MotionEvent.ACTION_UP) {
				toggleGroupChildren(this.groupItem);
				updateGroupIcon(this.viewHolder, this.groupItem);
				notifyDataSetChanged();
			}
			// Returning true for every event consumes the whole gesture, so the check area's own
			// touch handling never runs.
			return true;
		}
	}
}
