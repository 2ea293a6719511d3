/*
 * Pull-to-refresh list of articles from a ChairBookAdapter. Taps come through the adapter's own
 * itemClick listener, not through the ListView's onItemClick, which is left empty. itemClick reads
 * the item map at that index and starts WebActivity with its title, visitURL and sketch.
 */
package com.valberix.mobile.android.v2modules.v2talmy.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.fragment.PullRefreshFragment;
import com.valberix.mobile.android.aframe.model.adapter.DataListAdapter;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.v2modules.v2talmy.activity.WebActivity;
import com.valberix.mobile.android.v2modules.v2talmy.view.ChairBookAdapter;
import com.valberix.mobile.android.common.widget.itemText.ItemText;

import java.util.List;
import java.util.Map;

/**
 * 小椅宝典: the bible articles; a tap opens the article page.
 */
public class ChariBookFragment extends PullRefreshFragment implements ChairBookAdapter.OnItemClickListener {
    private ChairBookAdapter bookAdapter;

    @Override
    protected int getLayout() {
        return R.layout.v2_chair_book_main;
    }

    @Override
    protected DataListAdapter getDataAdapter() {
        if (bookAdapter == null) {
            // The listener is registered once, when the adapter is created.
            bookAdapter = new ChairBookAdapter(this);
            bookAdapter.setItemClickListener(this);
        }
        return bookAdapter;
    }

    /**
     * Empty because the adapter reports taps through itemClick.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void itemClick(int index) {
        List<Map<String, Object>> items = bookAdapter.getDataList();
        // A null list, or an index past its end, is ignored.
        if (items == null || index >= items.size()) {
            return;
        }
        Map<String, Object> item = items.get(index);
        Intent intent = new Intent(mFrameActivity, WebActivity.class);
        // The title entry holds an ItemText.ItemData rather than a string, so it is cast to read
        // the text.
        intent.putExtra("title", ((ItemText.ItemData) item.get("title")).getTitle());
        intent.putExtra("visitURL", DataUtils.toStr(item.get("visitURL")));
        intent.putExtra("sketch", DataUtils.toStr(item.get("sketch")));
        startActivity(intent);
    }
}
