/*
 * A read-record store bound to the talent table that reports "talent" as its read type.
 */
package com.valberix.mobile.android.common.readed;

import android.content.Context;

public class TalentReadedStore extends ReadedStore{
	
	private String typeName = "talent";

	public TalentReadedStore(Context context) {
		super(context);
	}

	@Override
	public String getTableName() {
		return talentTableName;
	}
	
	/**
	 * 人才登录时的typeName为talent
	 */
	public String getReadedType(){
		return typeName;
	}

}
