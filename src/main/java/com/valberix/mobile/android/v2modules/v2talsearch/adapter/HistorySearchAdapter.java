/*
 * Lists saved search history entries, each with a clear icon, using SearchHistoryBpo with the key
 * "talent_search_post" and a limit of 5. initWithContext creates the store. buildData reads the
 * history into historyItems and into a parallel list of single-entry maps, and getView draws its
 * text from historyItems. clearHistory and removeHistoryItem change the store and both lists
 * together so their positions stay aligned, then redraw. Taps on the clear icon go to the
 * DeleteListener passed to setOnClickClearListener.
 */
package com.valberix.mobile.android.v2modules.v2talsearch.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.model.adapter.AbstractMapAdapter;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.common.callback.DeleteListener;
import com.valberix.mobile.android.common.remote.SearchHistoryBpo;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 搜索历史记录的适配器
 */
public class HistorySearchAdapter extends AbstractMapAdapter {
    /**
     * Built from getHistoryKey and getHistoryLimit, so subclasses can override those two methods
     * to change the key and the limit.
     */
    private SearchHistoryBpo historyStore;
    /**
     * Has the same order and size as the adapter's data list, so index i refers to the same entry
     * in both.
     */
    private List<String> historyItems;
    private DeleteListener clickListener;
    private Fragment fragment3;

    public HistorySearchAdapter(Fragment fragment) {
        super(fragment);
        this.fragment3 = fragment;
    }

    /**
     * Overridable, and read only once, when initWithContext creates the store.
     */
    protected int getHistoryLimit() {
        return 5;
    }

    /**
     * 删除点击事件监听
     */
    public void setOnClickClearListener(DeleteListener t) {
        this.clickListener = t;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = activity.getLayoutInflater().inflate(buildLayoutRes(), null);
            viewHolder.textView = (TextView) convertView.findViewById(R.id.tv_item);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.iv_image_clear);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A new listener is attached on each call so a recycled view reports its current position.
        // setOnClickClearListener must have been called before any tap, because the listener calls
        // clickListener directly.
        viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.actDelete(position);
            }
        });
        // The text is read from historyItems rather than the map list, so the two lists must stay
        // in step.
        setTextSafely(viewHolder.textView, historyItems.get(position));
        return convertView;
    }

    protected String getHistoryKey() {
        return "talent_search_post";
    }

    @Override
    protected String[] buildFromKeys() {
        return new String[] { "history_item" };
    }

    @Override
    protected int[] buildToIds() {
        return new int[] { R.id.tv_item };
    }

    @Override
    protected int buildLayoutRes() {
        return R.layout.v2_simple_text_view_item;
    }

    /**
     * 初始化存储方式
     */
    @Override
    protected void initWithContext(Context context) {
        if (historyStore == null) {
            historyStore = new SearchHistoryBpo(context, getHistoryKey(), getHistoryLimit());
        }
    }

    /**
     * 载入数据
     */
    @Override
    protected List<Map<String, Object>> buildData() {
        // Each load replaces historyItems with the store's list and wraps every entry in a map
        // under "history_item", the key that buildFromKeys binds.
        historyItems = historyStore.getHistory();
        List<Map<String, Object>> list = new LinkedList<>();
        Map<String, Object> obje = null;
        for (String string : historyItems) {
            obje = new HashMap<>();
            obje.put("history_item", string);
            list.add(obje);
        }
        return list;
    }

    /**
     * Does nothing until initWithContext has created the store. Otherwise it clears the store, then
     * both in-memory lists, then redraws. buildData must already have run so that historyItems is
     * set.
     */
    public void clearHistory() {
        if (historyStore != null) {
            historyStore.clearHistory();
            List<Map<String, Object>> dataList = getDataList();
            historyItems.clear();
            dataList.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * 移除一条历史纪录
     */
    public void removeHistoryItem(int position) {
        // The string under "history_item" at this position is removed from the store, then the
        // same index is dropped from both in-memory lists. If the item is not a Map or the store
        // has not been created, nothing changes.
        Object item = getItem(position);
        if (item instanceof Map && historyStore != null) {
            String string = DataUtils.toStr(((Map) item).get("history_item"));
            System.out.println(string);
            historyStore.removeSearch(string);
            List<Map<String, Object>> dataList = getDataList();
            historyItems.remove(position);
            dataList.remove(position);
            notifyDataSetChanged();
        }
    }

    /**
     * 缓存视图
     */
    private static class ViewHolder {
        TextView textView;
        ImageView imageView;
    }
}
