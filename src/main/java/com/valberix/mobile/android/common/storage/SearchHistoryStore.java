/*
 * Keeps a search history per business name in SQLite, with one database and table per name, each
 * holding a text column and an INTEGER time column. Writes never deduplicate: addSearch always
 * inserts a row, refreshSearch restamps every row with that text, and removeSearch deletes them
 * all. getHistory reads newest first, drops repeated texts while collecting, and caps the list at
 * maxCount.
 */
package com.valberix.mobile.android.common.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.valberix.mobile.android.aframe.model.db.ColumnDefinition;
import com.valberix.mobile.android.aframe.model.db.SingleTableDbHelper;

import java.util.LinkedList;
import java.util.List;

/**
 * 搜索历史Store类
 * 
 */
public class SearchHistoryStore {

    // 数据库名称-前缀
    private String dbNamePrefix = "portal_db_";
    // 表名-前缀
    private String tableNamePrefix = "t_search_history_";
    // 字段 - 搜索内容
    public String textColumn = "search_text";
    // 字段 - 搜索时间
    public String dateColumn = "search_date";
    // 数据库版本号
    private int version = 1;
    // 最大记录数
    private int maxCount;

    // DB操作helper对象
    private SingleTableDbHelper dbHelper;

    /**
     * 构造函数
     * 
     * @param context Android上下文
     * @param bizName 业务名称
     * @param maxCount 最大记录数
     */
    public SearchHistoryStore(Context context, String bizName, int maxCount) {
        // An empty bizName falls back to the context's class name with dots turned into
        // underscores. For example, a.b.SearchActivity gives a_b_SearchActivity and the database
        // portal_db_a_b_SearchActivity.
        if (TextUtils.isEmpty(bizName)) {
            bizName = context.getClass().getName().replace('.', '_');
        }

        // Zero or negative limits become 8.
        if (maxCount <= 0) {
            maxCount = 8;
        }

        // 设置数据库名
        dbNamePrefix += bizName;
        // 设置表名
        tableNamePrefix += bizName;
        // 最大历史记录
        this.maxCount = maxCount;

        dbHelper = new SingleTableDbHelper(context, dbNamePrefix, tableNamePrefix, new Object[] {
                this.textColumn, new ColumnDefinition(this.dateColumn, "INTEGER")
        }, null, version);
    }

    /**
     * 获取搜索记录历史
     */
    public List<String> getHistory() {
        // 取出表里所有搜索记录
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // A null column list reads all columns; ordering by search_date descending puts the newest
        // search first.
        Cursor c = db.query(tableNamePrefix, null, null, null, null, null, this.dateColumn + " desc");

        List<String> data = new LinkedList<String>();

        while (c != null && c.moveToNext()) {
            String value = c.getString(c.getColumnIndex(this.textColumn));

            data.add(value);
            // The list is distinct before each new value is added, so the nested loop only ever
            // removes a later copy of an earlier entry, keeping the newest occurrence. Trace with
            // rows a, b, a, c and maxCount 3: [a], then [a,b], then [a,b,a] becomes [a,b], then
            // [a,b,c] reaches the limit and the loop breaks.
            for (int i = 0; i < data.size() - 1; i++) {
                for (int j = data.size() - 1; j > i; j--) {
                    if (data.get(j).equals(data.get(i))) {
                        data.remove(j);
                    }
                }
            }

            // 只取最近maxCount个查询记录
            if (data.size() >= this.maxCount) {
                break;
            }
        }

        if (c != null) {
            c.close();
        }

        db.close();

        return data;
    }

    /**
     * 清空搜索内容
     */
    public int clearAll() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int rows = db.delete(tableNamePrefix, null, null);
        db.close();

        return rows;
    }

    /**
     * 添加搜索内容
     * 
     * @param content 内容
     */
    public long addSearch(String content) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // 添加新搜索
        ContentValues cv = new ContentValues();
        cv.put(this.textColumn, content);
        cv.put(this.dateColumn, System.currentTimeMillis());

        // Inserts even when the text already exists; duplicates are filtered only when reading.
        // Returns the row ID or -1.
        long rows = db.insert(tableNamePrefix, null, cv);

        db.close();

        return rows;
    }

    /**
     * 刷新搜索内容
     * 
     * @param content 搜索内容
     */
    public int refreshSearch(String content) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // 更新搜索时间
        ContentValues cv = new ContentValues();
        // Every row whose text matches exactly gets the same new time; the call returns how many
        // rows were updated, 0 if the text was never stored.
        cv.put(this.dateColumn, System.currentTimeMillis());

        String whereClause = this.textColumn + "=?";
        String[] whereArgs = new String[] {
            content
        };
        // 更新行
        int rows = db.update(tableNamePrefix, cv, whereClause, whereArgs);

        db.close();

        return rows;
    }

    /**
     * 移除搜索内容
     * 
     * @param content 搜索内容
     */
    public int removeSearch(String content) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        String whereClause = this.textColumn + "=?";
        String[] whereArgs = new String[] {
            content
        };

        // Removes all copies of the text at once and returns how many were deleted.
        int rows = db.delete(tableNamePrefix, whereClause, whereArgs);

        db.close();

        return rows;
    }
}
