/*
 * Pull-to-refresh list of workplace knowledge items backed by a lazily built KnowledgeListAdapter,
 * with an empty-state image and text. A tap turns the item's map into extras for WebActivity:
 * title, the item's visitUrl passed as visitURL, and knowledgeId.
 */
package com.valberix.mobile.android.v3modules.v3talentgrow_up.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.fragment.PullRefreshFragment;
import com.valberix.mobile.android.aframe.model.adapter.DataListAdapter;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.v2modules.v2talmy.activity.WebActivity;
import com.valberix.mobile.android.v3modules.v3talentgrow_up.adapter.KnowledgeListAdapter;

import java.util.Map;

/**
 * 职场知识列表，点击打开知识页面（可分享）
 */
public class KnowledgeListFragment extends PullRefreshFragment {

    /**
     * Built on the first getDataAdapter call; onItemClick reads items from this same instance.
     */
    private KnowledgeListAdapter dataAdapter;

    @Override
    protected int getLayout() {
        return R.layout.v2_school_main_pulltorefresh_list_layout;
    }

    @Override
    protected DataListAdapter getDataAdapter() {
        if (dataAdapter == null) {
            dataAdapter = new KnowledgeListAdapter(this);
        }
        return dataAdapter;
    }

    @Override
    protected Integer getNullDisplayImageResource() {
        return R.drawable.null_data_image;
    }

    @Override
    protected String getNullTextview() {
        return "暂无内容";
    }

    @Override
    protected void initDataAdapter() {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position - 1 treats list position 0 as a header row, so a tap at position 1 reads
        // adapter item 0. A null adapter gives no data, and the tap is ignored.
        Object data = dataAdapter == null ? null : dataAdapter.getItem(position - 1);
        if (data instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) data;
            Intent intent = new Intent(mFrameActivity, WebActivity.class);
            intent.putExtra("title", DataUtils.toStr(map.get("title")));
            // The key changes case here: the item holds visitUrl, but the extra is named visitURL.
            intent.putExtra("visitURL", DataUtils.toStr(map.get("visitUrl")));
            intent.putExtra("knowledgeId", DataUtils.toStr(map.get("knowledgeId")));
            startActivity(intent);
        }
    }
}
