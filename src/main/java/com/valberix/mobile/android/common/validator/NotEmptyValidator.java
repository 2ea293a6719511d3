/*
 * Rejects null, empty and whitespace-only strings and returns a single fixed message whatever the
 * field.
 */
package com.valberix.mobile.android.common.validator;

public class NotEmptyValidator implements Validator {

	@Override
	public boolean isNotEmpty(String s) {
		return s != null && !"".equals(s.trim());
	}

	@Override
	public String getErrorMessage(String field) {
		return "不能为空";
	}

}
