package com.valberix.mobile.android.common.remote;

import android.content.Context;

import com.valberix.mobile.android.aframe.model.base.BaseModel;
import com.valberix.mobile.android.common.storage.SearchHistoryStore;

import java.util.List;

/**
 * 搜索历史BPO类
 * 
 * <pre>
 * 使用方法：
 * 1,使用getHistory()方法获取之前的搜索历史
 * 2,每一次搜索调用addSearch()方法来添加搜索的内容到记录中，如果记录中已经存在相同的内容，则增加内容的优先级到最高。
 * 3,每次点击搜索内容删除调用removeSearch()方法删除单条记录
 * 4,清理所有内容调用clearHistory()方法
 * </pre>
 * 
 */
public class SearchHistoryBpo extends BaseModel {

    // 搜索内容存储对象
    private SearchHistoryStore store;

    /**
     * 构造函数
     * 
     * @param context Android上下文
     * @param bizName 业务名称
     * @param maxCount 最大记录数
     */
    public SearchHistoryBpo(Context context, String bizName, int maxCount) {
        super(context);
        // Each bizName gets its own database and table. An empty bizName falls back to the
        // context's class name, and a maxCount of 0 or less becomes 8.
        store = new SearchHistoryStore(context, bizName, maxCount);
    }

    /**
     * 获取搜索记录历史
     */
    public List<String> getHistory() {
        return store.getHistory();
    }

    /**
     * 清空所有搜索内容
     */
    public int clearHistory() {
        return store.clearAll();
    }

    /**
     * 添加搜索内容
     * 
     * @param text 搜索内容
     */
    public long addSearch(String text) {
        // Always inserts a new row, even for repeated text; getHistory still shows each text once.
        return store.addSearch(text);
    }

    /**
     * 更新搜索内容的时间
     * 
     * @param text 搜索内容
     */
    public long refreshSearch(String text) {
        // Updates every row with this text, moving it to the top of getHistory; returns 0 if it
        // was never added.
        return store.refreshSearch(text);
    }

    /**
     * 删除单条搜索内容
     * 
     * @param text 搜索内容
     */
    public long removeSearch(String text) {
        return store.removeSearch(text);
    }
}
