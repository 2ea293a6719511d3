/*
 * Manages one SQLite table whose columns come from columnNames: onCreate builds it with an
 * autoincrement _id key, and onUpgrade drops and rebuilds it, losing all stored rows.
 */
package com.valberix.mobile.android.aframe.model.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

/**
 * 数据库辅助类
 */
public class SingleTableDbHelper extends SQLiteOpenHelper {

    public final String idColumn = "_id";
    private String dbName;
    private String tableName;
    public Object[] columnNames;

    public SingleTableDbHelper(Context context, String dbName, String tableName,
                               Object[] columnNames, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, dbName, factory, version);
        this.dbName = dbName;
        this.tableName = tableName;
        this.columnNames = columnNames;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        //create table
        StringBuffer sql = new StringBuffer();
        sql.append("CREATE TABLE IF NOT EXISTS ").append(tableName)
                .append(" (")
                .append(idColumn).append(" INTEGER PRIMARY KEY AUTOINCREMENT ");
        // Unlike the multi-table helper, bare String names become VARCHAR columns; a
        // ColumnDefinition with an empty name or type, and other object types, are skipped.
        // Example: {"url", new ColumnDefinition("size", "INTEGER")} in table cache gives (_id
        // INTEGER PRIMARY KEY AUTOINCREMENT , url VARCHAR, size INTEGER).
        for (Object col : columnNames) {
            if (col instanceof String) {
                sql.append(", ").append(col).append(" VARCHAR");
            } else if (col instanceof ColumnDefinition) {
                String colName = ((ColumnDefinition) col).getColumnName();
                String colType = ((ColumnDefinition) col).getColumnType();
                if (!TextUtils.isEmpty(colName) && !TextUtils.isEmpty(colType)) {
                    sql.append(", ").append(colName).append(" ").append(colType);
                }
            }
        }
        sql.append(")");
        db.execSQL(sql.toString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        //更改版本:删除旧的表
        String sql = "DROP TABLE IF EXISTS " + tableName;
        // IF EXISTS keeps the upgrade from failing when the table was never created.
        db.execSQL(sql);
        onCreate(db);
    }

}
