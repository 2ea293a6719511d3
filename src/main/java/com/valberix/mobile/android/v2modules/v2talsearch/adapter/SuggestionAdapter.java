/*
 * Shows query suggestions as single-text rows, binding each map's "suggestion" value to
 * R.id.tv_item. initContext creates SuggestionApi once. fetchSourceData asks it for suggestions
 * for the "searchText" parameter, and fetchMoreData asks for more without passing the query again.
 */
package com.valberix.mobile.android.v2modules.v2talsearch.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.model.adapter.DataListAdapter;
import com.valberix.mobile.android.v2modules.v2talsearch.model.bpo.SuggestionApi;

import java.util.List;
import java.util.Map;

/**
 * 查询建议的数据适配器
 */
public class SuggestionAdapter extends DataListAdapter {
    private SuggestionApi suggestionStore;

    public SuggestionAdapter(Fragment fragment) {
        super(fragment);
    }

    /**
     * 列表展示的视图键名
     */
    @Override
    protected String[] fetchFromKeys() {
        return new String[] { "suggestion" };
    }

    /**
     * 显示键名对应的视图对象
     */
    @Override
    protected int[] fetchToIds() {
        return new int[] { R.id.tv_item };
    }

    /**
     * 视图展示的布局
     */
    @Override
    protected int fetchLayoutRes() {
        return R.layout.v2_simple_text_view_item2;
    }

    /**
     * 初始化上下文以及存储方式
     */
    @Override
    protected void initContext(Context context) {
        if (suggestionStore == null) {
            suggestionStore = new SuggestionApi(context);
        }
    }

    /**
     * 加载存储数据
     */
    @Override
    protected List<Map<String, Object>> fetchSourceData() {
        // The parameter is cast to String, so a value of another type throws ClassCastException,
        // while null is passed through to fetchSuggestions.
        String queryText = (String) getParam("searchText");
        return suggestionStore.fetchSuggestions(queryText);
    }

    /**
     * 更多数据加载
     */
    @Override
    protected List<Map<String, Object>> fetchMoreData() {
        return suggestionStore.fetchMoreSuggestions();
    }

}
