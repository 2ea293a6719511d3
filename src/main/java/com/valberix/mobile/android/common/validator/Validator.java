/*
 * A non-empty check plus the error message to show for a field.
 */
package com.valberix.mobile.android.common.validator;

public interface Validator {
	//验证不能为空 "不能为空值"
	 boolean isNotEmpty(String s);
	//获取提示信息
	 String getErrorMessage(String field);
}
