package com.valberix.mobile.android.common.callback;

/**
 *
 * 搜索事件
 *
 */
public interface SearchQueryListener {


    /**
     * 查询文字改变时调用
     *
     * @param newText 新的查询文字
     */
    boolean onQueryTextChange(String newText);

    /**
     * 提交查询时调用
     *
     * @param query 提交的查询文字
     */
    boolean onQueryTextSubmit(String query, String currentViewLabel);
}
