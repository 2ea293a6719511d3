/*
 * Records which items the current user has marked as read, in an SQLite database with two tables
 * of the same shape. Each instance works on the one table its subclass's getTableName returns.
 * Rows are keyed by user id, read type and item id, and each operation opens and then closes its
 * own database handle.
 */
package com.valberix.mobile.android.common.readed;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.model.db.ColumnDefinition;
import com.valberix.mobile.android.aframe.model.db.MultiTableDbHelper;
import com.valberix.mobile.android.aframe.support.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录已读数据源，用SQLITE实现
 *
 **/
public abstract class ReadedStore {
	
	private MultiTableDbHelper dbHelper;
	/**
	 * Filled in the constructor after initDatabase; this works because the table-name fields hold
	 * constants.
	 */
	private String tableName;//具体类型对应的表名
	
	//Table Names
	protected final String talentTableName = "tb_talent_readed";
    protected final String hrTableName = "tb_hr_readed";
    
    //Field Names
	protected final String userIdColumn = "readedUserId";
    protected final String readedTypeColumn = "readedType";
    protected final String readedIdColumn = "readedId";
    protected String updateTimeColumn= "updateTime";
	
    //DB Info
	private String databaseName = "valberix_db_readed";
	private int databaseVersion = 1;
	
	public ReadedStore(Context context){
		initDatabase(context);
		tableName = getTableName();
	}
	
	public void initDatabase(Context context){
		List<String> tableNameList = new ArrayList<String>();//table
		List<Object[]> columnNamesList = new ArrayList<Object[]>();//columnNames
    	tableNameList.add(talentTableName);
    	tableNameList.add(hrTableName);
    	
    	
		// Both tables get the same four columns; only updateTime is given an explicit INTEGER
		// type, while the other three are passed as bare names.
		for (int i = 0; i < tableNameList.size(); i++) {
			ColumnDefinition dateCol = new ColumnDefinition(updateTimeColumn,
					"INTEGER");
			columnNamesList
					.add(new Object[] { userIdColumn, readedTypeColumn,
							readedIdColumn,dateCol});
		}
		dbHelper = new MultiTableDbHelper(
				context, databaseName, tableNameList,
				columnNamesList, null, databaseVersion);
	}
	
	/**
	 * 获取当前有效userId，未登录时为"-1"
	 * @return
	 */
	private String getValidUserId() {
		String readedUserId = BaseApplication.getCurrentUserId();
		if (StringUtils.isEmpty(readedUserId)) {
			// With no logged-in user, reads are recorded under "-1" and are kept apart from every
			// real user's rows.
			readedUserId = "-1";
		}
		return readedUserId;
	}
	
	/**
	 * 记录为已读
	 * @param readedType
	 * @param readedId
	 */
	public long insertReaded(String readedType, String readedId){
		// Deleting the matching row first keeps at most one row per user, type and item, and
		// refreshes its updateTime.
		deleteReaded(readedType, readedId);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		String readedUserId = getValidUserId();//当前用户ID
		ContentValues cv = new ContentValues();
		cv.put(userIdColumn, readedUserId);
		cv.put(readedTypeColumn, readedType);
		cv.put(readedIdColumn, readedId);
		cv.put(updateTimeColumn, System.currentTimeMillis());
		// Returns the row id from SQLiteDatabase.insert, which is -1 when the insert fails.
		long lo = db.insert(tableName, null, cv);
		db.close();
		return lo;
	}
	
	public int deleteReaded(String readedType, String readedId){
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		String readedUserId = getValidUserId();//当前用户ID
		
		String args = userIdColumn + "=? and " +
				readedTypeColumn + "=? and " + 
		        readedIdColumn + "=?";
		String[] argsWhere = { readedUserId, readedType,readedId};
		// Returns the number of rows removed: 0 when the item was never recorded, normally 1
		// otherwise.
		int count = db.delete(tableName, args, argsWhere);
		db.close();
		return count;
	}
	
	/**
     * 检测该hr或人才是否被readedUserId已读
     *
     */
	public boolean isReaded(String readedType, String readedId) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		String readedUserId = getValidUserId();//当前用户ID
		StringBuilder sbf = new StringBuilder();
		sbf.append("select count(*)" + " from ").append(tableName).append(" where "
		).append(userIdColumn).append("=?"
		).append(" and "
		).append(readedTypeColumn).append("=?"
		).append(" and "
		).append(readedIdColumn).append("=?");
		SQLiteStatement stmt = db.compileStatement(sbf.toString());
		stmt.bindString(1, readedUserId);
		// String.valueOf turns a null type or id into the text "null" instead of binding NULL.
		stmt.bindString(2, String.valueOf(readedType));
		stmt.bindString(3, String.valueOf(readedId));
		long count = stmt.simpleQueryForLong();
		stmt.close();
		db.close();
		// True when at least one row matches; thanks to the delete in insertReaded that count is
		// normally 0 or 1.
		return count > 0 ;
	}
	
	/**
	 * @return 获取保存数据的表名
	 */
	protected abstract String getTableName();
	
}
