/*
 * Lists past searches through a HistorySearchAdapter. Tapping the clear label opens a confirm
 * dialog whose buttons report back to onClick; btn_pos there wipes all history. Tapping a row
 * opens CommonPickPostActivity with the row's "history_item" text under request 100, and a 102
 * result is passed to the host, which then finishes. The adapter's callbacks reach actDelete to
 * remove one row and actCancel to close the host.
 */
package com.valberix.mobile.android.v2modules.v2talsearch.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.common.callback.CancelListener;
import com.valberix.mobile.android.common.callback.DeleteListener;
import com.valberix.mobile.android.v2modules.v2talsearch.adapter.HistorySearchAdapter;
import com.valberix.mobile.android.v2modules.v2talsearch.activity.CommonPickPostActivity;

import java.util.Map;

/**
 * 历史搜索记录
 */
public class SearchHistoryTabFragment extends BaseFrameFragment implements AdapterView.OnItemClickListener,
                                                                           CancelListener, DeleteListener {

    private HistorySearchAdapter mSearchHistoryAdapter;
    private ListView             lv_search_history_view;
    private TextView             tv_search_history_clear;

    @Override
    protected int getLayout() {
        return R.layout.common_search_history_layout;
    }

    @Override
    protected void initWidget(View view) {
        // The adapter must exist before setAdapter below, so it is built first.
        initAdapter();
        tv_search_history_clear = (TextView) view.findViewById(R.id.tv_search_history_clear);
        lv_search_history_view = (ListView) view.findViewById(R.id.lv_search_history_view);
        tv_search_history_clear.setOnClickListener(this);
        lv_search_history_view.setOnItemClickListener(this);
        lv_search_history_view.setAdapter(mSearchHistoryAdapter);
    }

    private void initAdapter() {
        // The null guard lets a rebuilt view reuse the same adapter and its data instead of
        // starting empty.
        if (mSearchHistoryAdapter == null) {
            mSearchHistoryAdapter = new HistorySearchAdapter(this);
            // This fragment is handed to the adapter as its clear listener, the adapter's way back
            // into this class.
            mSearchHistoryAdapter.setOnClickClearListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        // 历史记录
        case R.id.tv_search_history_clear:
            // Deleting is not immediate; the user must confirm in the dialog first.
            dialog();
            break;
        // 删除
        case R.id.btn_pos:
            // The dialog buttons were given this fragment as their click listener, so only btn_pos
            // deletes; any other id does nothing.
            deleteAllHistory();
            break;
        default:
            break;
        }
    }

    /**
     * 删除所有搜索历史记录
     */
    private void deleteAllHistory() {
        // After clearHistory, notifyDataSetChanged makes the list redraw.
        if (mSearchHistoryAdapter != null) {
            mSearchHistoryAdapter.clearHistory();
            mSearchHistoryAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 删除提示窗
     */
    private void dialog() {
        com.valberix.mobile.android.common.widget.dialog.AlertDialog2 alter = new com.valberix.mobile.android.common.widget.dialog.AlertDialog2(getActivity());
        // Both buttons use this fragment as their listener, so their taps come back through
        // onClick.
        alter.builder().setTitle("删除").setMsg("确定要删除历史数据吗?").setPositiveButton("确定", this).setNegativeButton("取消", this);
        alter.show();
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        Object item = mSearchHistoryAdapter.getItem(position);

        if (item instanceof Map) {
            // The "history_item" value of the tapped row becomes the search text; rows that are
            // not Maps are ignored.
            String searchStr = DataUtils.toStr(((Map) item).get("history_item"));

            Intent intent = new Intent(mFrameActivity, CommonPickPostActivity.class);
            intent.putExtra("searchStr", searchStr);//传递过去
            startActivityForResult(intent, 100);
        }

    }

    private int to_find_job = 102;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 100 returning 102 closes the host with 102.
        if (requestCode == 100
                && resultCode == to_find_job) {
            mFrameActivity.setResult(to_find_job);
            mFrameActivity.finish();
        }
    }


    @Override
    public void actCancel(View view) {
        mFrameActivity.finish();
    }

    @Override
    public void actDelete(int position) {
        // position is the row index reported by the adapter's own callback.
        mSearchHistoryAdapter.removeHistoryItem(position);

    }
}
