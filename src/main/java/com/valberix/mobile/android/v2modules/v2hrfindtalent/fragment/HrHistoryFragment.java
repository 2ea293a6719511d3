/*
 * Shows the recruiter's search history in a list backed by SearchHistoryAdapter, which is created
 * once and reports cancel and single-row delete events back to this fragment. Tapping the clear
 * label opens a confirm dialog, and a click with id btn_pos wipes all history. Tapping a row
 * reopens HrPickTalentActivity with that row's search text; when that activity returns result code
 * 102, this fragment passes the same code up and closes its host activity.
 */
package com.valberix.mobile.android.v2modules.v2hrfindtalent.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.common.callback.CancelListener;
import com.valberix.mobile.android.common.callback.DeleteListener;
import com.valberix.mobile.android.common.widget.dialog.AlertDialog2;
import com.valberix.mobile.android.v2modules.v2hrfindtalent.model.adapter.SearchHistoryAdapter;
import com.valberix.mobile.android.v2modules.v2hrfindtalent.activity.HrPickTalentActivity;

import java.util.Map;

public class HrHistoryFragment extends BaseFrameFragment implements AdapterView.OnItemClickListener, CancelListener, DeleteListener {

    private ListView lv_search_history_view;
    private TextView tv_search_history_clear;
    private SearchHistoryAdapter mHrSearchHistoryAdapter;
    /**
     * The result code expected back from HrPickTalentActivity, which is then set on the host
     * activity as its own result.
     */
    private int to_find_job = 102;


    @Override
    protected int getLayout() {
        return R.layout.common_search_history_layout;
    }

    @Override
    protected void initWidget(View view) {
        // The adapter is created before the views are bound, so setAdapter below always receives
        // it.
        initAdapter();
        tv_search_history_clear = (TextView) view.findViewById(R.id.tv_search_history_clear);
        lv_search_history_view = (ListView) view.findViewById(R.id.lv_search_history_view);
        // The fragment itself is the click listener, and onClick dispatches on the view id.
        tv_search_history_clear.setOnClickListener(this);
        lv_search_history_view.setOnItemClickListener(this);
        lv_search_history_view.setAdapter(mHrSearchHistoryAdapter);

    }

    private void initAdapter() {
        if (mHrSearchHistoryAdapter == null) {
            mHrSearchHistoryAdapter = new SearchHistoryAdapter(this);
            mHrSearchHistoryAdapter.setCallback(this);
        }
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; ids other than the two below are ignored here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_search_history_clear:
                dialog();
                break;
            case R.id.btn_pos:
                // A click with id btn_pos is taken as confirmation to delete every history entry.
                deleteAllHistory();
                break;
        }
    }

    private void deleteAllHistory() {
        if (mHrSearchHistoryAdapter != null) {
            mHrSearchHistoryAdapter.clearHistory();
            // The list is refreshed right after clearing, so it redraws empty.
            mHrSearchHistoryAdapter.notifyDataSetChanged();
        }
    }

    private void dialog() {
        AlertDialog2 alter = new AlertDialog2(getActivity());
        // Both dialog buttons use this fragment as their listener.
        alter.builder().setMsg("确定要删除数据吗?")
                .setPositiveButton("确定", this)
                .setNegativeButton("取消", this);
        alter.show();
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        // The position is used as-is, with no offset.
        Object item = mHrSearchHistoryAdapter.getItem(position);
        if (item instanceof Map) {
            // Only Map rows are handled; the text under "history_item" is passed to the pick
            // screen as searchStr.
            String searchStr = DataUtils.toStr(((Map) item).get("history_item"));
            Intent intent = new Intent(mFrameActivity, HrPickTalentActivity.class);
            intent.putExtra("searchStr", searchStr);
            startActivityForResult(intent, 100);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the pair of request 100 and result 102 is forwarded; any other result leaves this
        // screen open.
        if (requestCode == 100 && resultCode == to_find_job) {
            mFrameActivity.setResult(to_find_job);
            mFrameActivity.finish();
        }

    }

    @Override
    public void actCancel(View view) {
        // Cancel closes the whole host activity, not just this fragment.
        mFrameActivity.finish();
    }

    @Override
    public void actDelete(int position) {
        // Removes one row by position through the adapter.
        mHrSearchHistoryAdapter.removeHistory(position);


    }


}
