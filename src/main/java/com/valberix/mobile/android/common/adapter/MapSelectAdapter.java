/*
 * Abstract adapter that fills its list from a string map that subclasses supply through loadItems.
 * buildData stores the map in items and returns the map's values in its iteration order. getItem
 * walks the same map to build a string from one entry's value and key. selectedPosition starts at
 * -1 and is only changed here through setSelectedPosition.
 */
package com.valberix.mobile.android.common.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.model.adapter.AbstractArrayAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class MapSelectAdapter extends AbstractArrayAdapter {

    protected Map<String, String> items;
    protected int selectedPosition = -1;
    protected View view = null;

    public MapSelectAdapter(Fragment mFragment) {
        super(mFragment);
    }

    @Override
    public Object getItem(int position) {
        // Returns the matched entry as its value, then "===", then its key, and returns null when
        // items is null or no entry matches.
        if (items != null) {
            int i = 0;
            Set<Map.Entry<String, String>> entrySet = items.entrySet();
            Iterator<Map.Entry<String, String>> iterator = entrySet.iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> next = iterator.next();
                if (++i == position) {
                    String key = next.getKey();
                    String value = next.getValue();
                    return value + "===" + key;
                }
            }
        }
        return null;
    }

    @Override
    protected int getItemLayout() {
        return R.layout.v2_post_simple_textview;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public List buildData() {
        // Kept in items so that getItem reads the same map that produced the list.
        items = loadItems();
        List<String> list = new ArrayList<String>();
        // A null map from loadItems yields an empty list.
        if (items != null) {
            final Set<Map.Entry<String, String>> entrySet = items.entrySet();
            for (Map.Entry<String, String> entry : entrySet) {
                // Only values reach the list, so keys are recovered through getItem rather than
                // from the data list.
                list.add(entry.getValue());
            }
        }
        return list;
    }

    protected abstract Map<String, String> loadItems();

    @Override
    protected void initWithContext(Context context) {
        // Forwards to initContext, which is empty here and is left for subclasses to fill.
        initContext(context);
    }

    /** The context hook, as most subclasses name it. */
    protected void initContext(Context context) {
    }

    public View getCurrentView() {
        return view;
    }
}
