/*
 * Creates several SQLite tables from two parallel lists, pairing the table name at index i with
 * the column array at index i. Each table gets an autoincrement _id key plus its listed columns.
 * On a version upgrade every listed table is dropped and rebuilt, so all stored rows are lost.
 */
package com.valberix.mobile.android.aframe.model.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import java.util.List;

public class MultiTableDbHelper extends SQLiteOpenHelper {
	public final String idColumn = "_id";
	private String dbName;
	private List<String> tableNames;
	public List<Object[]> columnsPerTable;

	public MultiTableDbHelper(Context context, String dbName,
			List<String> tableNames, List<Object[]> columnsPerTable,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, dbName, factory, version);
		this.dbName = dbName;
		this.tableNames = tableNames;
		this.columnsPerTable = columnsPerTable;
	}


	@Override
	public void onCreate(SQLiteDatabase db) {
		for (int i = 0; i < this.tableNames.size(); i++) {
			String tableName = this.tableNames.get(i);
			// columnsPerTable must be at least as long as tableNames, or get(i) throws
			// IndexOutOfBoundsException while creating the database.
			Object[] columnNames = this.columnsPerTable.get(i);
			this.createTable(db, tableName, columnNames);
		}
	}

	public void createTable(SQLiteDatabase db, String tableName,
			Object[] columnNames) {
		// create table
		StringBuffer sql = new StringBuffer();
		sql.append("CREATE TABLE IF NOT EXISTS ").append(tableName)
				.append(" (")
				.append(idColumn).append(" INTEGER PRIMARY KEY AUTOINCREMENT ");
		// Bare String entries become TEXT columns; a ColumnDefinition with an empty name or type,
		// and any other object, is left out without error. Example: {"title", new
		// ColumnDefinition("count", "INTEGER")} for table news gives CREATE TABLE IF NOT EXISTS
		// news (_id INTEGER PRIMARY KEY AUTOINCREMENT , title TEXT, count INTEGER).
		for (Object col : columnNames) {
			if (col instanceof String) {
				sql.append(", ").append(col).append(" TEXT");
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

		for (String tableName : tableNames) {
			String sql = "DROP TABLE IF EXISTS " + tableName;
			db.execSQL(sql);
		}
		// Runs only after all drops, so every table comes back empty with the current column
		// lists.
		onCreate(db);
	}

}
