/*
 * A read-record store bound to the HR table that reports "Hr" as its read type.
 */
package com.valberix.mobile.android.common.readed;

import android.content.Context;

public class HrReadedStore extends ReadedStore{
	
	private String typeName = "Hr";

	public HrReadedStore(Context context) {
		super(context);
	}

	@Override
	public String getTableName() {
		return hrTableName;
	}
	
	/**
	 * HR登录时的typeName为Hr
	 */
	public String getReadedType(){
		return typeName;
	}

}
