package com.valberix.mobile.android.aframe.fragment;

import android.widget.RadioGroup;

/**
 * Base of the radio-group bottom bars: remembers the focused option and resets / focuses the
 * options through the subclass hooks, queued until the view exists.
 */
public abstract class GroupOptionFragment extends BaseFrameFragment implements RadioGroup.OnCheckedChangeListener {
	private Integer curFucusItem;

	public Integer getCurFucusItem() {
		return curFucusItem;
	}

	/** Sets every option back to its normal look. */
	public abstract void resetGroupOptionItem();

	/** Gives the option viewId its focused look. */
	public abstract void fucusGroupOptionItem(int viewId);

	public void lazyResetGroupOptionItem() {
		if (getView() != null) {
			resetGroupOptionItem();
		} else {
			addInvokeMethod(getInvokMethod("invokResetGroupOptionItem"), buildArgMap());
		}
	}

	public void lazyFucusGroupOptionItem(int viewId) {
		curFucusItem = viewId;
		ArgMap argMap = buildArgMap().put("viewId", viewId);
		if (getView() != null) {
			invokFucusGroupOptionItem(argMap);
		} else {
			addInvokeMethod(getInvokMethod("invokFucusGroupOptionItem"), argMap);
		}
	}

	public void invokResetGroupOptionItem(ArgMap argMap) {
		resetGroupOptionItem();
	}

	public void invokFucusGroupOptionItem(ArgMap argMap) {
		fucusGroupOptionItem((Integer) argMap.get("viewId"));
	}
}
