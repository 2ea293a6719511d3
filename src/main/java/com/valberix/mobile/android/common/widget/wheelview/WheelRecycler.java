/*
 * Keeps the item views that a wheel drops from its layout so later layouts can reuse them instead
 * of building new ones. recycleItems walks the layout's children, pairing each with an item index
 * counted from firstItem, and removes those outside the visible range. It passes each removed view
 * to cacheView, which puts it in one of two lazily created lists depending on whether its index is
 * a real item. getCachedView and getRecycledView hand views back oldest first, and clearAll
 * empties both lists.
 */
package com.valberix.mobile.android.common.widget.wheelview;

import android.view.View;
import android.widget.LinearLayout;

import java.util.LinkedList;
import java.util.List;

/**
 * 回收滚轮中移出显示范围的条目View，供之后复用<br>
 * 范围内（或循环滚轮）的条目放入条目缓存，其余放入空白条目缓存
 **/

public class WheelRecycler {
    /** 所属的滚轮 **/
    private WheelView wheelView;

    public WheelRecycler(WheelView view) {
        super();
        wheelView = view;
    }

    /** 缓存的条目View **/
    private List<View> cachedViews;
    /** 缓存的空白条目View **/
    private List<View> recycledViews;

    /**
     * Removes every child whose item index is outside range and returns the index of the first
     * child left. Children are taken to hold consecutive indexes starting at firstItem. Example:
     * firstItem 3, five children, range covering 5..6. Indexes 3 and 4 are removed at position 0,
     * so firstItem becomes 5. Indexes 5 and 6 stay. Index 7 is removed at position 2 without
     * changing firstItem, so 5 is returned.
     */
    public int recycleItems(LinearLayout layout, int firstItem,
            ItemsRange range) {
        int index = firstItem;
        // i only advances when a child is kept, because removeViewAt shifts the later children
        // down into slot i; index advances on every pass so it stays paired with the child being
        // examined.
        for (int i = 0; i < layout.getChildCount();) {
            if (!range.contains(index)) {
                cacheView(layout.getChildAt(i), index);
                layout.removeViewAt(i);
                // Only removals at the front move the first shown item; a removal after a kept
                // child leaves firstItem unchanged.
                if (i == 0) {
                    firstItem++;
                }
            } else {
                i++;
            }
            index++;
        }
        return firstItem;
    }

    public View getCachedView() {
        return takeFirst(cachedViews);
    }

    public View getRecycledView() {
        return takeFirst(recycledViews);
    }

    /**
     * Removes and returns the oldest view in the list, or null when the list has not been created
     * yet or is empty.
     */
    private View takeFirst(List<View> views) {
        View first = null;
        if (views != null && views.size() > 0) {
            first = views.get(0);
            views.remove(0);
        }
        return first;
    }

    /**
     * 添加到Cache中
     * 
     * @param view
     * @param cache 为null时新建
     * @return 添加后的缓存
     */
    private List<View> addToCache(View view, List<View> cache) {
        // Lists start as null and are created on first use, so callers must store the returned
        // list back into their field.
        if (cache == null) {
            cache = new LinkedList<View>();
        }
        cache.add(view);
        return cache;
    }

    /**
     * 按条目位置把View放入条目缓存或空白条目缓存
     * 
     * @param view
     * @param page 条目位置
     */
    private void cacheView(View view, int page) {
        // Unless the wheel is cyclic, an index below zero or at or past the item count belongs to
        // a blank padding view and goes to recycledViews; every other view goes to cachedViews.
        int count = wheelView.getViewAdapter().getItemsCount();
        if ((page < 0 || page >= count) && !wheelView.isCyclic()) {
            recycledViews = addToCache(view, recycledViews);
        } else {
            while (page < 0) {
                page += count;
            }
            page %= count;
            cachedViews = addToCache(view, cachedViews);
        }
    }

    /**
     * 清理所有View
     */
    public void clearAll() {
        // A list that was never created stays null.
        if (cachedViews != null) {
            cachedViews.clear();
        }
        if (recycledViews != null) {
            recycledViews.clear();
        }
    }
}
