/*
 * Shows hot search tags in a MultipleTextView, with the data supplied by HotSearchTagsProvider.
 * Tapping a tag looks it up in the provider's data and opens CommonPickPostActivity with that tag
 * as "searchStr" under request 100. A 102 result is passed to the host, which then finishes.
 */
package com.valberix.mobile.android.v2modules.v2talsearch.fragment;

import android.content.Intent;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.aframe.model.adapter.FragmentDataAdapter;
import com.valberix.mobile.android.aframe.widget.multipleTextView.MultipleTextView;
import com.valberix.mobile.android.v2modules.v2talsearch.adapter.HotSearchTagsProvider;
import com.valberix.mobile.android.v2modules.v2talsearch.activity.CommonPickPostActivity;

import java.util.List;
import java.util.Map;

public class SearchHotTabFragment extends BaseFrameFragment implements MultipleTextView.ItemClickListener {

    private HotSearchTagsProvider mSearchHotAdapter;

    @Override
    protected int getLayout() {
        return R.layout.v2_simple_hot_view_item;
    }

    @Override
    protected void initWidget(View view) {
        MultipleTextView mt_text = (MultipleTextView) view.findViewById(R.id.mt_text);
        mt_text.setOnMultipleTVItemClickListener(this);
    }

    @Override
    protected FragmentDataAdapter getPlaneDataAdapter() {
        // The provider is created once. onMultipleTVItemClick reads this field, so this method
        // must have run before any tap.
        if (mSearchHotAdapter == null) {
            mSearchHotAdapter = new HotSearchTagsProvider(this);
        }
        return mSearchHotAdapter;
    }

    @Override
    public void onMultipleTVItemClick(View view, int position) {
        // All tags sit in one item's "tv" list, so item 0 is always read. The tapped position
        // indexes that list; for example, position 2 gives the third tag.
        Object item = mSearchHotAdapter.getItem(0);
        if (item instanceof Map) {
            List list = (List) ((Map) item).get("tv");
            // position must be within the list, or List.get throws IndexOutOfBoundsException.
            String str = DataUtils.toStr(list.get(position));

            Intent intent = new Intent(mFrameActivity, CommonPickPostActivity.class);
            intent.putExtra("searchStr", str);// 传递过去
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
