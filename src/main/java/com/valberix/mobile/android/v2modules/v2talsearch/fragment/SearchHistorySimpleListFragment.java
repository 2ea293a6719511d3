/*
 * Shows suggestion rows from a SuggestionAdapter in lv_list. Tapping a row opens
 * CommonPickPostActivity with that row's "suggestion" value as the "searchStr" extra, under
 * request code 100. If that activity returns 102, the host activity is given result 102 and
 * finished.
 */
package com.valberix.mobile.android.v2modules.v2talsearch.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.model.adapter.DataListAdapter;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.common.remote.SearchHistoryBpo;
import com.valberix.mobile.android.v2modules.v2talsearch.adapter.SuggestionAdapter;
import com.valberix.mobile.android.v2modules.v2talsearch.activity.CommonPickPostActivity;

import java.util.Map;

public class SearchHistorySimpleListFragment extends BaseSimpleListFragment {
    private SearchHistoryBpo mSearchHistoryBPO;
    private SuggestionAdapter searchHistorySimpleListAdapter;
    private String newText = "";

    @Override
    protected int getLayout() {
        return R.layout.v2_search_list;
    }

    @Override
    protected int getListViewId() {
        return R.id.lv_list;
    }

    @Override
    protected void initWidget(View view) {
        super.initWidget(view);
        // Same list id that getListViewId returns; this fragment handles its row taps.
        ListView lv_list = (ListView) view.findViewById(R.id.lv_list);
        lv_list.setOnItemClickListener(this);
    }

    @Override
    public DataListAdapter getDataAdapter() {
        // The adapter is created once and reused. onItemClick reads this field directly, so
        // getDataAdapter must have run before any tap.
        if (searchHistorySimpleListAdapter == null) {
            searchHistorySimpleListAdapter = new SuggestionAdapter(this);
        }
        return searchHistorySimpleListAdapter;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        Object item = searchHistorySimpleListAdapter.getItem(position);
        // Rows that are not Maps are ignored.
        if(item instanceof Map){
            String searchStr = DataUtils.toStr(((Map) item).get("suggestion"));

            Intent intent = new Intent(mFrameActivity, CommonPickPostActivity.class);
            intent.putExtra("searchStr", searchStr);//传递过去
            startActivityForResult(intent, 100);
        }
    }

    private int to_find_job = 102;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 100 with result 102 passes 102 up and closes the host; other results are
        // ignored.
        if (requestCode == 100
                && resultCode == to_find_job) {
            mFrameActivity.setResult(to_find_job);
            mFrameActivity.finish();
        }
    }
}
