/*
 * Lists live casts from SearchCastList, binding six keys (picture, name, label, online count,
 * cover, title) to the item views. Each row also gets a live, replay or ended badge chosen from
 * liveType. Paging runs through the base DataListAdapter via fetchSourceData and fetchMoreData, so
 * initContext must create the repository before either is called.
 */
package com.valberix.mobile.android.v3modules.v3common.castabout.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.model.adapter.DataListAdapter;
import com.valberix.mobile.android.v3modules.v3common.castabout.castlist.SearchCastList;

import java.util.List;
import java.util.Map;

public class LiveListAdapter extends DataListAdapter {
    private SearchCastList liveRepository;


    public LiveListAdapter(Fragment fragment) {
        super(fragment);
    }

    @Override
    protected String[] fetchFromKeys() {
        return new String[]{"headPic", "userName", "castLabel", "online", "webcastCover", "webcastTitle"};


    }

    @Override
    protected int[] fetchToIds() {
        return new int[]{R.id.head_new_live, R.id.new_live_item_name, R.id.tv_company_or_hope_host, R.id.online_number, R.id.new_live_item_cover, R.id.new_live_item_intro};
    }

    @Override
    protected int fetchLayoutRes() {
        return R.layout.new_live_item;
    }

    @Override
    protected void initContext(Context context) {
        // Created once, so later initContext calls keep the same repository.
        if (null == liveRepository) {
            liveRepository = new SearchCastList(context);

        }

    }


    /**
     * 刷新数据
     */
    @Override
    protected List<Map<String, Object>> fetchSourceData() {
        return liveRepository.refresh();
    }

    /**
     * 加载更多数据
     */
    @Override
    protected List<Map<String, Object>> fetchMoreData() {
        return liveRepository.loadMore();
    }

    @Override
    protected void onItemViewBound(int position, View view) {
        ImageView new_live_item_live = (ImageView) view.findViewById(R.id.new_live_item_live);
        //标记直播类型 直播0 回放1 结束2
        List<Map<String, Object>> dataList = this.getDataList();
        // The checks use String equals, so liveType must be the string "0", "1" or "2". A number
        // such as Integer 0 matches none of them, no image is set, and a recycled row keeps its
        // previous badge.
        Object liveType = dataList.get(position).get("liveType");
        if ("0".equals(liveType)) {
            new_live_item_live.setImageResource(R.drawable.new_live_live);
        } else if ("1".equals(liveType)) {
            new_live_item_live.setImageResource(R.drawable.new_live_replayer);

        } else if ("2".equals(liveType)) {
            new_live_item_live.setImageResource(R.drawable.new_live_over);
        }


    }
}
