/*
 * Turns a map into two parallel lists, keys and values, so that index i in one matches index i in
 * the other. Popups read entries by position and map a displayed value back to its key. Entry
 * order follows the map's iteration order.
 */
package com.valberix.mobile.android.common.widget.picker;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 选择器数据集
 */
public class PickerDataSet {

    public List<String> keys = new ArrayList<String>();

    public List values = new ArrayList();

    public PickerDataSet(Map<String, Object> map) {
        if (map != null) {
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                String key = entry.getKey();
                Object value = entry.getValue();
                // A null value is replaced by its own key, so {"A": null} stores the value "A" and
                // the key still has a label to show.
                if (value == null) {
                    value = key;
                }
                keys.add(key);
                values.add(value);
            }
        }
    }

    public int count() {
        return values != null ? values.size() : 0;
    }

    /**
     * Returns the key of the first equal value, so with duplicate values the earlier entry wins; a
     * value that matches nothing gives null.
     */
    public String findKeyByValue(Object value) {
        int idx = values.indexOf(value);
        return idx != -1 ? keys.get(idx) : null;
    }

    public Object valueAt(int index) {
        // Checks bounds against keys.size(), which equals values.size() because the constructor
        // grows both lists together; an out-of-range index gives null.
        return index >= 0 && index < keys.size() ? values.get(index) : null;
    }

    public List copyValues() {
        if (values == null) {
            return null;
        }
        List result = new ArrayList();
        for (Object value : values) {
            result.add(value);
        }
        return result;
    }

}
