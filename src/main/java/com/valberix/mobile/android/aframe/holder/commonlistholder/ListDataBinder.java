/*
 * Holds list rows as maps and fills item views from them, paging through data that subclasses
 * fetch. reloadFirstPage and reloadFromCache replace the rows, and loadNextPage appends to them.
 * All three end in refreshCounts, which records the old and new row counts and calls
 * onDataUpdated. bindItem lets the subclass prepare a row, then copies each value found under
 * getFromKeys into the view with the matching id from getToIds. It also attaches a click that
 * reports the position to the ItemActionListener. Fetch errors are logged, and the rows stay as
 * they were.
 */
package com.valberix.mobile.android.aframe.holder.commonlistholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SimpleAdapter;

import com.valberix.mobile.android.aframe.model.adapter.WidgetValueBinder;
import com.valberix.mobile.android.aframe.support.LogUtils2;
import com.valberix.mobile.android.common.callback.ItemActionListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Loads list data page by page and binds it to item views.
 */
public abstract class ListDataBinder {

    /**
     * Rows in display order. This is a LinkedList, so the position lookups in bindItem and getItem
     * walk the list.
     */
    private List<Map<String, Object>> items = new LinkedList<Map<String, Object>>();
    private int itemCount = 0;
    /**
     * Row count before the last refreshCounts. Together with itemCount it shows how much the last
     * page added: 20 then 35 means 15 new rows. After a full reload it reads 0.
     */
    private int previousItemCount = 0;
    private ItemActionListener itemClickListener;
    private Map<Integer, View> viewCache = new HashMap<Integer, View>();
    private LayoutInflater inflater;

    protected Context context;

    protected abstract void setContext(Context context);

    public ListDataBinder(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // setContext is abstract and runs inside this constructor, before a subclass's own field
        // initializers run. An override therefore cannot rely on those fields yet.
        setContext(context);
    }


    protected abstract void onBindView(int position, View view);

    protected abstract String[] getFromKeys();

    protected abstract int[] getToIds();

    protected abstract int getItemLayout();


    protected abstract List<Map<String, Object>> fetchFirstPage();

    protected abstract List<Map<String, Object>> fetchNextPage();

    public void reloadFirstPage() {
        try {
            itemCount = 0;
            previousItemCount = 0;
            List<Map<String, Object>> data = fetchFirstPage();
            setItems(data);
        } catch (Exception e) {
            LogUtils2.logException(e);
        }
    }


    protected abstract List<Map<String, Object>> fetchCachedPage();

    public void reloadFromCache() {
        try {
            itemCount = 0;
            previousItemCount = 0;
            List<Map<String, Object>> data = fetchCachedPage();
            setItems(data);
        } catch (Exception e) {
            LogUtils2.logException(e);
        }
    }


    private void setItems(List<Map<String, Object>> data) {
        // Only a null list is skipped; an empty one still clears the rows. In both cases the
        // counts are reset, so a null fetch keeps the old rows but reports a previous count of 0.
        if (data != null && data.size() >= 0) {
            if (items != null) {
                items.clear();
            }
            if (items == null) {
                items = new ArrayList<Map<String, Object>>();
            }
            items.addAll(data);
        }
        itemCount = 0;
        previousItemCount = 0;
        refreshCounts();
    }

    public void loadNextPage() {
        try {
            List<Map<String, Object>> data = fetchNextPage();
            // Pages are appended as they come, with no duplicate check. A null page adds nothing,
            // but refreshCounts still runs, which leaves the previous and current counts equal.
            if (data != null && data.size() >= 0) {
                if (items == null) {
                    items = new ArrayList<Map<String, Object>>();
                }
                items.addAll(data);
            }
            refreshCounts();
        } catch (Exception e) {
            LogUtils2.logException(e);
        }
    }

    protected abstract void onDataUpdated();


    /**
     * Remembers the previous item count, stores the current one and notifies the subclass.
     */
    public void refreshCounts() {
        previousItemCount = itemCount;
        // items is never null here, because it starts set and this class only ever replaces it
        // when it is null.
        itemCount = items.size();
        onDataUpdated();
    }

    protected void bindItem(final int position, View view) {
        // The subclass hook runs first, and the key-to-view binding below is applied after it onto
        // the same views.
        onBindView(position, view);
        SimpleAdapter.ViewBinder viewBinder = createViewBinder();
        String[] from = getFromKeys();
        int[] to = getToIds();
        Map<String, Object> data = null;
        List<Map<String, Object>> list = items;
        if (list != null && list.size() > position) {
            data = list.get(position);
        }
        // Binding is skipped when the position is past the end or the key and id arrays differ in
        // length; for example, 3 keys with 2 ids binds nothing.
        if (view != null && data != null && from != null && to != null && from.length == to.length) {
            for (int i = 0; i < to.length; i++) {
                View v = view.findViewById(to[i]);
                Object value = data.get(from[i]);
                // Every bindItem call uses a new WidgetValueBinder from createViewBinder, with an
                // empty string as the text representation.
                viewBinder.setViewValue(v, value, "");
            }
        }
        // The position is captured per bind, so a reused view reports the position of its latest
        // bind. view must not be null by this point.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemAction(v, position, null);
                }
            }
        });
    }

    public int getCount() {
        return items != null ? items.size() : 0;
    }

    public void setItemClickListener(ItemActionListener listener) {
        this.itemClickListener = listener;
    }

    public SimpleAdapter.ViewBinder createViewBinder() {
        return new WidgetValueBinder(context);
    }

    public int getPreviousCount() {
        return previousItemCount;
    }

    public int getItemCount() {
        return itemCount;
    }

    protected List<Map<String, Object>> getItems() {
        return items;
    }


    public LayoutInflater getInflater() {
        return inflater;
    }

    public Map<Integer, View> getViewCache() {
        return viewCache;
    }

    /**
     * @return the item at the index, or null if it cannot be read
     */
    public Map<String, Object> getItem(int index) {
        Map<String, Object> item = null;
        try {
            // Any failure, such as an index past the end, is printed and turned into a null
            // return.
            item = getItems().get(index);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return item;
    }


}
