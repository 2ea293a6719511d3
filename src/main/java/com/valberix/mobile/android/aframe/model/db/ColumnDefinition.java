/*
 * Holds one column's name and SQL type, which the table helpers append unchanged to their CREATE
 * TABLE statements.
 */
package com.valberix.mobile.android.aframe.model.db;

public class ColumnDefinition {
	private String columnName;
	private String columnType;
	public ColumnDefinition(String colName, String colType) {
		this.columnName = colName ;
		this.columnType = colType ;
	}
	public String getColumnName() {
		return columnName;
	}
	public String getColumnType() {
		return columnType;
	}
	
}
