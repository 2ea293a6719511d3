/*
 * Header with two tabs and a right button, all routed through one onClick. A tab tap marks only
 * that tab as selected and then calls the callback the owner set for it. Both right button ids
 * share one callback, and any other id goes to the base header. The first tab starts selected.
 */
package com.valberix.mobile.android.v2modules.v2school.fragment;

import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.fragment.CommonSelfHeadFragment;
import com.valberix.mobile.android.common.callback.ViewClickListener;

/**
 * 学校首页头部：活动 / 课程 两个标签，右侧按钮
 */
public class SchoolIndexHeadFragment extends CommonSelfHeadFragment
{

	/**
	 * Each callback may stay null; a tab tap still updates the selection then.
	 */
	private ViewClickListener tab1ClickCallback;
	private ViewClickListener tab2ClickCallback;
	private ViewClickListener rightClickCallback;

	private View tab1;
	private View tab2;

	@Override
	protected int getHeadSelfLayout()
	{
		return R.layout.v2_school_index_head;
	}

	@Override
	protected void initWidget(View view)
	{
		super.initWidget(view);
		tab1 = view.findViewById(R.id.tv_school_tab1);
		tab2 = view.findViewById(R.id.tv_school_tab2);
		setOnClickListener(tab1, this);
		setOnClickListener(tab2, this);
		// Only the first tab gets an initial selected state, so the second starts unselected.
		if (tab1 != null)
		{
			tab1.setSelected(true);
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.tv_school_tab1:
			selectTab(v, tab1ClickCallback);
			break;
		case R.id.tv_school_tab2:
			selectTab(v, tab2ClickCallback);
			break;
		// Text and icon forms of the right button lead to the same callback.
		case R.id.right_text_btn:
		case R.id.right_icon_btn:
			if (rightClickCallback != null)
			{
				rightClickCallback.onViewClick(v);
			}
			break;
		default:
			// Ids not handled here, such as the base header's own buttons, go to the parent.
			super.onClick(v);
		}
	}

	private void selectTab(View v, ViewClickListener callback)
	{
		// Selection changes before the callback runs, so the callback sees the new state; a tap on
		// tab2 gives tab1 false and tab2 true.
		tab1.setSelected(v == tab1);
		tab2.setSelected(v == tab2);
		if (callback != null)
		{
			callback.onViewClick(v);
		}
	}

	public void setTab1ClickCallback(ViewClickListener tab1ClickCallback)
	{
		this.tab1ClickCallback = tab1ClickCallback;
	}

	public void setTab2ClickCallback(ViewClickListener tab2ClickCallback)
	{
		this.tab2ClickCallback = tab2ClickCallback;
	}

	public void setRightClickCallback(ViewClickListener rightClickCallback)
	{
		this.rightClickCallback = rightClickCallback;
	}
}
