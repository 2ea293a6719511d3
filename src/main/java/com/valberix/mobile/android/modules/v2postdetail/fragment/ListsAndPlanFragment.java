/*
 * Loads a set of list adapters off the UI thread once the plane data has been bound, then attaches
 * each one to the ListView or GridView whose id sits at the same index in getListsId, and
 * stretches that view's height to fit its rows. initWidget stores the root view and the id array,
 * onAfterBindPlaneDate starts the task, and the task's completion binds the adapters and then
 * calls the two subclass hooks in that order. Item clicks from every bound list come back to this
 * fragment.
 */
package com.valberix.mobile.android.modules.v2postdetail.fragment;

import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.aframe.model.adapter.DataListAdapter;

import java.util.List;

public abstract class ListsAndPlanFragment extends BaseFrameFragment implements AdapterView.OnItemClickListener {
    /**
     * View ids from getListsId; the id at index i is paired with the adapter at index i in
     * mAdapters.
     */
    private int[] lists;
    private List<DataListAdapter> mAdapters;
    private View view;

    @Override
    protected void initWidget(View view) {
        this.view = view;
        lists = getListsId();
    }

    @Override
    protected void onAfterBindPlaneDate() {
        new LoadAdaptersTask().execute();
    }

    public abstract List<DataListAdapter> getListsAdapter();

    public void onAfterListDataBind(){

    }

    public abstract int[] getListsId();


    protected void onAfterLoadListsAdapter(List<DataListAdapter> mAdapters) {

    }


    /**
     * Binds only when the id count equals the adapter count; on a mismatch nothing is bound, yet
     * the hooks in onPostExecute still run. Ids that resolve to anything other than a ListView or
     * GridView are skipped.
     */
    private void setAdapters() {
        if (lists.length == mAdapters.size()) {
            for (int i = 0; i < lists.length; i++) {
                if (view != null) {
                    View differentView = view.findViewById(lists[i]);
                    DataListAdapter baseDataAdapter = mAdapters.get(i);
                    if (differentView instanceof ListView) {
                        ListView listView = (ListView) differentView;
                        listView.setFocusable(false);
                        listView.setAdapter(baseDataAdapter);
                        listView.setOnItemClickListener(this);
                        setListViewHeightBasedOnChildren(listView,baseDataAdapter);
                    } else if (differentView instanceof GridView) {
                        GridView gv = (GridView) differentView;
                        gv.setFocusable(false);
                        gv.setAdapter(baseDataAdapter);
                        gv.setOnItemClickListener(this);
                        setListViewHeightBasedOnChildren(gv,baseDataAdapter);
                    }

                }
            }
        }
    }

    /**
     * Sums the measured heights of one item per row and sets that sum as the layout height. Rows
     * are the item count divided by the columns, rounded up: 7 items in 3 columns gives 2 plus 1,
     * so 3, and items 0 to 2 are measured. A ListView counts as one column. Any exception leaves
     * the height unchanged.
     */
    public void setListViewHeightBasedOnChildren(ViewGroup view,DataListAdapter mAdapter) {
        if (view == null) {
            return;
        }
        if (mAdapter == null) {
            return;
        }
        int totalHeight = 0;
        int num = 1;
        try {
            if(view instanceof GridView){
                GridView gv = (GridView)view;
                num = gv.getNumColumns();
            }
            int count = mAdapter.getCount();
            int n = count/num;
            if(count % num != 0){
                n++;
            }
            for (int i = 0; i < n; i++) {
                View listItem = mAdapter.getView(i, null, view);
                listItem.measure(0, 0); // 计算子项View 的宽高
                totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
            }
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.height = totalHeight;
            view.setLayoutParams(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class LoadAdaptersTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            // Runs on a background thread, so getListsAdapter must not touch views; the field is
            // read back in onPostExecute on the UI thread.
            mAdapters = getListsAdapter();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Binding runs first so both hooks see views that already have their adapters and
            // heights.
            setAdapters();
            onAfterListDataBind();
            onAfterLoadListsAdapter(mAdapters);
            super.onPostExecute(result);
        }
    }

}
