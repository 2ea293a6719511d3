package com.valberix.mobile.android.common.widget.wheelview.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * 滑轮选择器Adapter<br>
 **/

public interface WheelViewAdapter {
    
    /**
     * Wheel item count.
     * 
     * @return the count of wheel items
     */
    public int getItemsCount();

    /**
     * Returns view for specified wheel item.
     * 
     * @param index
     *            the item index
     * @param cachedView
     *            the old view for reusing if possible
     * @param parent
     *            the parent that this view will eventually be attached to
     * @return the wheel item view
     */
    public View getItemView(int index, View cachedView, ViewGroup parent);

    /**
     * Returns view for empty frame.
     * 
     * @param cachedView
     *            the old view for reusing if possible
     * @param parent
     *            the parent that this view will eventually be attached to
     * @return the empty item view
     */
    public View getEmptyItem(View cachedView, ViewGroup parent);

    /**
     * Registers an DataSetObserver to receive change notifications.
     * 接口注册之意
     * @param observer
     *            the {@link DataSetObserver}
     */
    public void registerObserver(DataSetObserver observer);

    /**
     * Unregisters an DataSetObserver previously registered.取消注册
     * @param observer
     *            the {@link DataSetObserver}
     */
    public void unregisterObserver(DataSetObserver observer);

}
