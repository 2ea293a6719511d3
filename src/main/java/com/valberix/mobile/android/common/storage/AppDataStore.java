/*
 * Keeps string values by string key in a one-table SQLite database built by SingleTableDbHelper.
 * putValue first deletes every row for the key and then inserts one stamped with the current time,
 * so a key normally has a single row. getValue still sorts by updateTime descending and takes the
 * first row, so the newest value wins if duplicates exist. Every method opens a database from the
 * helper and closes it before returning.
 */
package com.valberix.mobile.android.common.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.valberix.mobile.android.aframe.model.db.ColumnDefinition;
import com.valberix.mobile.android.aframe.model.db.SingleTableDbHelper;
import com.valberix.mobile.android.aframe.support.StringUtils;

/**
 * Android存储接口
 * 
 * <pre>
 * 以键值形式存储数据。
 * </pre>
 * 
 */
public class AppDataStore {
    // 数据库名称
    private String databaseName = "portal_db_application";
    // 表名
    private String tableName = "t_application_data";
    // 字段 - 键名
    public String keyColumn = "key";
    // 字段 - 值
    public String valueColumn = "value";
    // 字段 - 更新时间
    public String updateTimeColumn = "updateTime";
    private int version = 1;

    // 存储实现helper
    private SingleTableDbHelper dbHelper;

    /**
     * 构造函数
     * 
     * @param context Android上下文
     */
    public AppDataStore(Context context) {
        // The key and value columns are passed as bare names, while updateTime is declared INTEGER
        // to hold the millisecond timestamps written by putValue.
        dbHelper = new SingleTableDbHelper(context, databaseName, tableName, new Object[] {
                this.keyColumn, this.valueColumn, new ColumnDefinition(updateTimeColumn, "INTEGER")
        }, null, version);
    }

    /**
     * 通过键取得保存的值，注意！取同一键多个值时，将取出最后一次存入的值
     * 
     * @param key 键
     * @return String
     */
    public String getValue(String key) {
        String result = null;

        // A null or empty key returns null without opening the database.
        if (!StringUtils.isEmpty(key)) {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            String selection = keyColumn + "=?";
            String[] selectionArgs = new String[] {
                key
            };
            String orderBy = updateTimeColumn + " desc";
            Cursor c = db
                         .query(tableName, new String[] {
                             valueColumn
                         }, selection, selectionArgs, null, null, orderBy);

            // Only the first row of the descending sort is read.
            if (c != null && c.moveToNext()) {
                result = c.getString(c.getColumnIndex(valueColumn));
            }

            if (c != null) {
                c.close();
            }
            db.close();
        }

        return result;
    }

    /**
     * 保存信息至数据库
     * 
     * @param key 键
     * @param value 值
     * @return long
     */
    public long putValue(String key, String value) {
        // 先删除该键的所有值
        removeValue(key);

        // 增加新内容
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(keyColumn, key);
        cv.put(valueColumn, value);
        cv.put(updateTimeColumn, System.currentTimeMillis());

        // insert returns the new row ID, or -1 if the insert failed, not a row count.
        long rows = db.insert(tableName, null, cv);
        db.close();

        return rows;
    }

    /**
     * 删除数据库中对应键的值
     * 
     * @param key 键
     * @return int
     */
    public int removeValue(String key) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String selection = keyColumn + "=?";
        String[] selectionArgs = new String[] {
            key
        };

        // Returns the number of rows deleted, 0 when the key was not stored.
        int rows = db.delete(tableName, selection, selectionArgs);
        db.close();

        return rows;
    }
}
