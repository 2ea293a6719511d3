/*
 * Stores string values by string key in its own SQLite database, portal_db_localstore, through
 * SingleTableDbHelper, using the same scheme as AppDataStore. putValue removes all rows for the
 * key before inserting one stamped with System.currentTimeMillis. getValue reads the row with the
 * newest updateTime, so the latest put is what comes back. Each call opens and closes its own
 * database handle.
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
public class LocalStore {

    /**
     * Database and table names are fixed here, so every instance reads and writes the same table.
     */
    private String databaseName = "portal_db_localstore";
    private String tableName = "t_localstore_data";
    public String keyColumn = "key";
    public String valueColumn = "value";
    public String updateTimeColumn = "updateTime";
    private int version = 1;

    private SingleTableDbHelper dbHelper;

    public LocalStore(Context context) {
        // updateTime is declared INTEGER to hold millisecond timestamps; key and value go in as
        // plain column names.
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

        // A null or empty key gives null and skips the query.
        if (StringUtils.isEmpty(key) == false) {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            String selection = this.keyColumn + "=?";
            String[] selectionArgs = new String[] {
                key
            };
            String orderBy = updateTimeColumn + " desc";
            Cursor c = db.query(this.tableName, new String[] {
                this.valueColumn
            }, selection, selectionArgs, null, null, orderBy);

            // Takes just the first row, the one with the largest updateTime.
            if (c != null && c.moveToNext()) {
                result = c.getString(c.getColumnIndex(this.valueColumn));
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
        this.removeValue(key);

        // 增加新内容
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(this.keyColumn, key);
        cv.put(this.valueColumn, value);
        cv.put(this.updateTimeColumn, System.currentTimeMillis());

        // The return value is the inserted row ID, or -1 on failure.
        long rows = db.insert(this.tableName, null, cv);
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
        String selection = this.keyColumn + "=?";
        String[] selectionArgs = new String[] {
            key
        };

        // Count of deleted rows; 0 if nothing matched.
        int rows = db.delete(this.tableName, selection, selectionArgs);
        db.close();

        return rows;
    }
}
