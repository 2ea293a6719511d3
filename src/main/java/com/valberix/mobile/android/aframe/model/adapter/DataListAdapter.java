/*
 * Adapter that keeps a list of map rows and hands every view call to an internal SimpleAdapter
 * built over that same list object. Construction reads the layout, keys and view ids from the
 * subclass. It then fills the list from getLocalData, or from fetchSourceData when auto-loading,
 * and may start loadDataAsync. Later changes go through loadDataAsync, refreshData2, appendData or
 * setDataList. While the list exists, these clear and fill it rather than replace it, so the
 * SimpleAdapter sees the new rows once a notify call runs. Subclass hooks that throw are logged
 * and replaced by empty or zero values.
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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Adapter that keeps a data list and delegates view creation to a SimpleAdapter.
 */
public abstract class DataListAdapter extends BaseFrameAdapter {

    private SimpleAdapter.ViewBinder viewBinder;
    private List<Map<String, Object>> dataList = null;
    private SimpleAdapter simpleAdapter = null;
    /**
     * The default depends on the constructor: the Context one turns it off and the Fragment ones
     * leave it on or take the argument. initFields then overrides it with the BaseFrameFragment's
     * own setting.
     */
    private boolean autoLoad = true;   //if set to false -> then should call loadDataAsync()
    private String[] fromKeys;
    private int[] toIds;
    private int itemLayout;

    protected DataListAdapter(Context context) {
        super(context);
        // Set before initAdapter, so an adapter built from a Context fetches from the source only
        // through a later loadData or refreshData2 call.
        this.autoLoad = false;
        initAdapter();
    }

    public DataListAdapter(Fragment fragment) {
        super(fragment);
        initAdapter();
    }

    public DataListAdapter(Fragment fragment, boolean isAutoLoadFreshData) {
        super(fragment);
        // When the fragment is a BaseFrameFragment, initFields runs after this line and replaces
        // the value, so the argument only counts for other fragments.
        this.autoLoad = isAutoLoadFreshData;
        initAdapter();
    }


    private void initAdapter() {
        // initContext runs before the layout, keys and ids are read, and those are read before
        // loadInitial builds the SimpleAdapter from them.
        attachContext(this.context);
        initFields();
        loadInitial();
    }

    private void initFields() {
        try {
            // With a null context nothing is read: the layout stays 0, the keys and ids stay null,
            // and there is no view binder.
            if (context != null) {
                itemLayout = resolveLayoutRes();
                fromKeys = resolveFromKeys();
                toIds = resolveToIds();
                viewBinder = new WidgetValueBinder(context);

                if (fragment instanceof BaseFrameFragment) {
                    this.autoLoad = ((BaseFrameFragment) fragment).isAutoLoadFreshData();
                }
            }
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    private void loadInitial() {
        boolean isLoad = false;
        try {
            this.dataList = getCurrentData();
            // The source is fetched here only when local data is empty and auto-load is on. With 5
            // local rows, there is no synchronous fetch.
            if ((dataList == null || dataList.size() == 0) && autoLoad) {
                dataList = fetchSafely();
                if (dataList != null && dataList.size() > 0) {
                    isLoad = true;
                }
            }
            buildSimpleAdapter();
            if (autoLoad) {
                // isLoad is true only when the synchronous fetch returned rows. With auto-load on,
                // local rows are therefore still followed by an async fetch that replaces them,
                // and an empty synchronous fetch is tried again.
                if (isLoad == false) {
                    loadData();
                }
            }
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    private void buildSimpleAdapter() {
        if (dataList == null)
            dataList = new ArrayList<Map<String, Object>>();
        // The SimpleAdapter keeps this list object, so later code must change its contents rather
        // than assign a new list to keep the two in step.
        simpleAdapter = new SimpleAdapter(this.context, dataList, itemLayout,
                fromKeys, toIds);
        simpleAdapter.setViewBinder(viewBinder);
    }

    public void loadData() {
        loadDataAsync((ActCallbackListener) null);
    }

    /** Reloads the list; another name callers use for loadData. */
    public void reload() {
        loadData();
    }

    /**
     * Fetches the data in the background and replaces the list with it.
     */
    public void loadDataAsync(final ActCallbackListener onLoadComplateCallback) {
        try {
            new HandlerTask() {
                List<Map<String, Object>> result;

                @Override
                protected void onMessage() {
                    // If fetchSourceData hands back the shown list object itself, the list is left
                    // untouched. Otherwise it is emptied and refilled: 12 old rows and 8 fetched
                    // leave 8.
                    if (result != dataList)
                        dataList.clear();
                    if (result != null && dataList != null) {
                        if (result != dataList && result.size() > 0) {
                            dataList.addAll(result);
                        }
                    }
                    notifyDataSetChanged();
                    if (onLoadComplateCallback != null) {
                        // The callback always gets true, even when the fetch failed and became an
                        // empty list.
                        onLoadComplateCallback.actCallback(true, result);
                    }
                }

                @Override
                protected void doWork() {
                    // fetchSafely turns both exceptions and null into an empty list, so onMessage
                    // never sees a null result.
                    result = fetchSafely();
                }
            }.execute();

        } catch (Exception e) {
            LogUtils2.logException(e);
        }
    }

    @Override
    public void notifyDataSetChanged() {
        if (simpleAdapter != null) {
            // The inner SimpleAdapter is told first. BaseFrameAdapter then notifies this adapter's
            // observers and the fragment.
            simpleAdapter.notifyDataSetChanged();
        }
        super.notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetInvalidated() {
        if (simpleAdapter != null) {
            simpleAdapter.notifyDataSetInvalidated();
        }
        super.notifyDataSetInvalidated();
    }

    /**
     * @return List
     */
    private List<Map<String, Object>> getCurrentData() {
        List<Map<String, Object>> list;
        try {
            list = getLocalData();
        } catch (Exception e) {
            LogUtils2.logException(e);
            list = null;
        }

        return list;
    }

    protected void onDataChanged() {
    }

    private void attachContext(Context context) {
        try {
            initContext(context);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    private List<Map<String, Object>> fetchSafely() {
        List<Map<String, Object>> list;
        try {
            // A null result is handled like an error: an empty ArrayList is returned.
            list = fetchSourceData();
            if (list != null)
                return list;
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }

        list = new ArrayList<Map<String, Object>>();
        return list;
    }

    private int resolveLayoutRes() {
        int layoutRes;
        try {
            layoutRes = fetchLayoutRes();
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
            layoutRes = 0;
        }
        return layoutRes;
    }

    private String[] resolveFromKeys() {
        String[] keys;
        try {
            keys = fetchFromKeys();
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
            keys = new String[0];
        }

        return keys;
    }

    private int[] resolveToIds() {
        int[] ids;
        try {
            ids = fetchToIds();
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
            ids = new int[0];
        }
        return ids;
    }

    @Override
    public int getCount() {
        if (this.simpleAdapter != null) {
            try {
                int count = simpleAdapter.getCount();
                return count;
            } catch (Exception e) {
                Log.e("ERROR", e.getMessage(), e);
            }
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        try {
            // Rows are read from dataList directly. The SimpleAdapter is asked only for positions
            // past the end of it.
            if (dataList != null && dataList.size() > position)
                return dataList.get(position);

            if (simpleAdapter != null)
                return simpleAdapter.getItem(position);
        } catch (Exception e) {
            Log.e("ERROR", e.getMessage(), e);
        }

        return null;
    }

    @Override
    public long getItemId(int position) {
        try {
            if (simpleAdapter != null)
                return simpleAdapter.getItemId(position);
        } catch (Exception e) {
            Log.e("ERROR", e.getMessage(), e);
        }

        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (simpleAdapter != null) {
            try {
                // The SimpleAdapter inflates and fills the row from the layout and the key-to-id
                // mapping. onItemViewBound then gets the finished view. Any error gives null.
                View view = simpleAdapter.getView(position, convertView, parent);

                onItemViewBound(position, view);

                return view;
            } catch (Exception e) {
                Log.e("ERROR", e.getMessage(), e);
            }
        }
        return null;
    }

    /**
     * Called after the SimpleAdapter has created the item view.
     *
     * @param position
     * @param view
     */
    protected void onItemViewBound(int position, View view) {

    }

    @Override
    public View getDropDownView(int position, View convertView,
                                ViewGroup parent) {
        if (simpleAdapter != null) {
            try {
                return simpleAdapter.getDropDownView(position, convertView,
                        parent);
            } catch (Exception e) {
                Log.e("ERROR", e.getMessage(), e);
            }
        }
        return null;
    }

    /**
     * Returns the SimpleAdapter's binder, or the default binder when there is no SimpleAdapter.
     *
     * @return ViewBinder
     */
    public SimpleAdapter.ViewBinder getViewBinder() {
        if (simpleAdapter != null) {
            try {
                return simpleAdapter.getViewBinder();
            } catch (Exception e) {
                Log.e("ERROR", e.getMessage(), e);
            }
        }
        return viewBinder;
    }


    @Override
    public Filter getFilter() {
        if (simpleAdapter != null) {
            try {
                return simpleAdapter.getFilter();
            } catch (Exception e) {
                Log.e("ERROR", e.getMessage(), e);
            }
        }
        return null;
    }

    /**
     * Called from the constructors before any other subclass hook, at a point where the subclass's
     * own field initializers have not yet run.
     */
    protected abstract void initContext(Context context);

    /**
     * @return List
     */
    protected List<Map<String, Object>> getLocalData() {
        return null;
    }

    protected abstract List<Map<String, Object>> fetchSourceData();

    /**
     * Supplies the next page for appendData. A null or empty page adds nothing.
     */
    protected abstract List<Map<String, Object>> fetchMoreData();

    /**
     * @return String[]
     */
    protected abstract String[] fetchFromKeys();

    /**
     * @return int[]
     */
    protected abstract int[] fetchToIds();

    protected abstract int fetchLayoutRes();

    public void refreshData2() {
        // Unlike loadDataAsync, this calls fetchSourceData directly, so its exceptions reach the
        // caller.
        final List<Map<String, Object>> data = fetchSourceData();
        // Only a null result is skipped. An empty result still clears the list.
        if (data != null && data.size() >= 0) {
            // The shown list may change on the main thread only (a list laid out meanwhile would
            // read a half-filled list); posted from a worker it still runs before the caller's
            // notify, which reaches the main thread after it.
            Runnable apply = new Runnable() {
                @Override
                public void run() {
            if (dataList != null) {
                dataList.clear();
            }
            if (dataList == null) {
                dataList = new ArrayList<Map<String, Object>>();
            }
            dataList.addAll(data);
                }
            };
            // On the main thread the change is applied at once. From any other thread it is posted
            // to the main looper, so the list may not be updated yet when this method returns.
            if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) {
                apply.run();
            } else {
                new android.os.Handler(android.os.Looper.getMainLooper()).post(apply);
            }
        }
    }

    public void appendData() {
        List<Map<String, Object>> data = fetchMoreData();
        // Rows are appended with no notify call. CommentListHolder calls notifyDataSetInvalidated
        // afterwards.
        if (data != null && data.size() > 0) {
            if (dataList == null) {
                dataList = new ArrayList<Map<String, Object>>();
            }
            dataList.addAll(data);
        }
    }

    public List<Map<String, Object>> getDataList() {
        return dataList;
    }


    /**
     * Copies the given rows into the list object the adapter already holds. A null argument leaves
     * the rows unchanged but still calls onDataChanged, and no notify call is made.
     */
    public void setDataList(List<Map<String, Object>> dataList) {
        if (this.dataList == null) {
            this.dataList = new ArrayList<Map<String, Object>>();
        }
        if (dataList != null) {
            this.dataList.clear();
            this.dataList.addAll(dataList);
        }
        onDataChanged();
    }

    public Map<String, Object> deleteChance(String chanceId) {
        return null;
    }

}
