/*
 * Subclasses give the list view id and its adapter; initWidget looks the list up and makes this
 * fragment its item listener. After each plane bind, the adapter loads asynchronously, and
 * onAfterListBindData runs when its callback fires.
 */
package com.valberix.mobile.android.modules.v2postdetail.fragment;

import android.view.View;

import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.common.callback.ActCallbackListener;
import com.valberix.mobile.android.common.widget.mlist.StyleList;
import com.valberix.mobile.android.common.widget.mlist.StyleListAdapter;

/**
 * A plane (getPlaneDataAdapter) above one StyleList. The list is loaded each time the plane data
 * is bound; the StyleList sibling of ListsAndPlanFragment.
 */
public abstract class StyleListAndPlanFragment extends BaseFrameFragment implements StyleList.OnItemClickListener {
    private StyleList styleList;

    @Override
    protected void initWidget(View view) {
        // If the layout lacks this id, styleList stays null, no listener is set and getStyleList
        // returns null.
        styleList = (StyleList) view.findViewById(getListId());
        if (styleList != null) {
            styleList.setOnItemClickListener(this);
        }
    }

    @Override
    protected void onAfterBindPlaneDate() {
        StyleListAdapter adapter = getListAdapter();
        if (adapter != null) {
            adapter.loadDataAsync(new ActCallbackListener() {
                @Override
                public void actCallback(boolean success, Object obj) {
                    // Runs whether the load succeeded or not; success and obj are ignored.
                    onAfterListBindData();
                }
            });
        }
    }

    public abstract int getListId();

    public abstract StyleListAdapter getListAdapter();

    public StyleList getStyleList() {
        return styleList;
    }

    /**
     * Empty hook for subclasses to act once list data is bound.
     */
    protected void onAfterListBindData() {
    }
}
