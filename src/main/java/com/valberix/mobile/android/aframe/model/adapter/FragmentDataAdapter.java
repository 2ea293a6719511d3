/*
 * Adapts one data map to a fragment's already inflated root view and presents it as a one-item
 * adapter. Construction runs the prepareSource hook, reads the paired key and view-id arrays,
 * builds a WidgetValueBinder, and binds the map from createInitialData. Later, loadAsync runs
 * loadData inside a HandlerTask and copies a non-empty result into the same map before rebinding.
 * Every rebind re-reads the root view from the fragment and pushes each key's value into its
 * matching view.
 */
package com.valberix.mobile.android.aframe.model.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.SimpleAdapter;

import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.aframe.support.LogUtils2;
import com.valberix.mobile.android.common.callback.ActCallbackListener;
import com.valberix.mobile.android.common.fragment.task.HandlerTask;

import java.util.HashMap;
import java.util.Map;

/**
 * 针对数据只通过一个数据绑定的静态Fragment的适配器类
 */
public abstract class FragmentDataAdapter extends BaseFrameAdapter {
    /**
     * The single item. Once this map exists, loadAsync refills it in place instead of replacing
     * it, so a reference obtained from getItem keeps seeing new values.
     */
    private Map<String, Object> data;
    private String[] viewNames;
    private int[] viewIds;
    private View rootView;
    private SimpleAdapter.ViewBinder viewBinder;

    /**
     * Only loadInitialData sets this to true; loadAsync clears it, and nothing restores it
     * afterward.
     */
    private boolean initialized = true;

    public FragmentDataAdapter(Fragment fragment) {
        super(fragment);
        rootView = fragment.getView();

        // bindViews returns early while the name and id arrays are null, so initBinding must run
        // before loadInitialData or the initial data would not be shown.
        initSafely(context);
        initBinding();
        loadInitialData();
    }

    private void loadInitialData() {
        try {
            this.data = fetchData();
            notifyDataSetChanged();
            initialized = true;
        } catch (Exception ex) {
            LogUtils2.logException(ex);
        }
    }

    /**
     * Returns null when createInitialData returns null (the default) or throws.
     */
    private Map<String, Object> fetchData() {
        Map<String, Object> map = null;
        try {
            map = createInitialData();
        } catch (Exception ex) {
            LogUtils2.logException(ex);
        }
        return map;
    }

    private void initBinding() {
        try {
            viewNames = readViewNames();
            viewIds = readViewIds();
            viewBinder = new WidgetValueBinder(context);
        } catch (Exception ex) {
            LogUtils2.logException(ex);
        }
    }

    private void initSafely(Context context) {
        try {
            prepareSource(context);
        } catch (Exception exx) {
            Log.e(getClass().getName(), exx.getMessage(), exx);
        }
    }

    /**
     * A throwing loadData yields an empty map, which onMessage ignores just as it ignores null, so
     * the shown data stays as it was.
     */
    private Map<String, Object> fetchDataSafely() {
        Map<String, Object> map;
        try {
            map = loadData();
        } catch (Exception exx) {
            Log.e(getClass().getName(), exx.getMessage(), exx);
            map = new HashMap<String, Object>();
        }
        return map;
    }

    /**
     * A failing hook gives an empty array. If only one of the two arrays ends up empty, their
     * lengths differ and bindViews binds nothing.
     */
    private String[] readViewNames() {
        String[] ss;
        try {
            ss = getViewNames();
        } catch (Exception ex) {
            Log.e(getClass().getName(), ex.getMessage(), ex);
            ss = new String[0];
        }
        return ss;
    }

    private int[] readViewIds() {
        int[] is;
        try {
            is = getViewIds();
        } catch (Exception ex) {
            Log.e(getClass().getName(), ex.getMessage(), ex);
            is = new int[0];
        }
        return is;
    }

    @Override
    public Filter getFilter() {
        return null;
    }

    /**
     * There is always exactly one item, the whole map, whatever position is asked for; convertView
     * is ignored and the same root view is returned.
     */
    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public Object getItem(int position) {
        return data;
    }

    @Override
    public long getItemId(int position) {
        return rootView.getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return rootView;
    }

    protected Map<String, Object> createInitialData() {
        return null;
    }

    /**
     * 重新加载数据
     */
    public void reload() {
        loadAsync(null);
    }

    /**
     * 异步更新数据
     *
     * @param onLoadComplateCallback 加载完成后的回调，可为null
     */
    public void loadAsync(final ActCallbackListener onLoadComplateCallback) {
        // The first call skips this. A later call made while there is no data yet first resets to
        // createInitialData() and rebinds before loading.
        if (!initialized && data == null) {
            data = fetchData();
            notifyDataSetChanged();
        }
        initialized = false;
        new HandlerTask() {
            Map<String, Object> loaded;

            @Override
            protected void onMessage() {
                // An empty or null result keeps the current data without a rebind, but the
                // callback below still runs with true.
                if (loaded != null && loaded.size() > 0) {
                    if (data == null) {
                        data = new HashMap<String, Object>();
                    }
                    // Copying into the existing map keeps its identity. The check stops a loadData
                    // that returned the adapter's own map from clearing it before the copy.
                    if (data != loaded) {
                        data.clear();
                        data.putAll(loaded);
                        notifyDataSetChanged();
                    }
                }
                if (onLoadComplateCallback != null) {
                    onLoadComplateCallback.actCallback(true, loaded);
                }
            }

            @Override
            protected void doWork() {
                loaded = fetchDataSafely();
            }
        }.execute();
    }

    @Override
    public void notifyDataSetChanged() {
        // The root view is looked up again on every call, so binding always targets whatever view
        // the fragment currently holds.
        if (fragment instanceof BaseFrameFragment) {
            rootView = ((BaseFrameFragment) fragment).getInflateView();
        } else {
            rootView = fragment.getView();
        }
        bindViews();
    }

    @Override
    public void notifyDataSetInvalidated() {
        notifyDataSetChanged();
    }

    private void bindViews() {
        // Keys and ids pair by index. For example, names {"title","icon"} with ids {a, b} binds
        // title to view a and icon to view b. Null or unequal-length arrays bind nothing.
        if (viewNames == null || viewIds == null || viewNames.length != viewIds.length) {
            return;
        }
        for (int i = 0; i < viewIds.length; i++) {
            if (rootView != null && data != null) {
                // A missing view gives null, which setViewValue matches to no branch and skips. A
                // missing key passes null to the binder, which leaves text views unchanged but
                // gives image views the helper's default image.
                View v = rootView.findViewById(viewIds[i]);
                Object o = data.get(viewNames[i]);
                viewBinder.setViewValue(v, o, "");
            }
        }
    }

    protected void prepareSource(Context context) {
    }

    /**
     * The data keys bound to getViewIds(), pairwise. Subclasses write this hook under one of the
     * names below; the first that gives names is used.
     */
    protected String[] getViewNames() {
        // Example: a subclass that overrides only getFieldNames gets null from the first two hooks
        // and its own array from the third. If every hook returns null, this returns null and
        // nothing is bound.
        String[] names = fetchViewNames();
        names = names != null ? names : getFromKeys();
        names = names != null ? names : getFieldNames();
        names = names != null ? names : fetchFromKeys();
        return names != null ? names : getColumnNames();
    }

    protected String[] fetchViewNames() {
        return null;
    }

    protected String[] getFromKeys() {
        return null;
    }

    protected String[] getFieldNames() {
        return null;
    }

    protected String[] fetchFromKeys() {
        return null;
    }

    protected String[] getColumnNames() {
        return null;
    }

    /** The view ids, also written as fetchViewIds or fetchToIds. */
    protected int[] getViewIds() {
        int[] ids = fetchViewIds();
        return ids != null ? ids : fetchToIds();
    }

    protected int[] fetchViewIds() {
        return null;
    }

    protected int[] fetchToIds() {
        return null;
    }

    /** Loads the data (off the main thread); null keeps the current data. */
    protected Map<String, Object> loadData() {
        return null;
    }
}
