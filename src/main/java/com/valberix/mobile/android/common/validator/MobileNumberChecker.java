/*
 * Validates mobile numbers. isMobileNumber2 accepts exactly eleven digits starting with 1, so
 * "10000000000" passes while a ten-digit string or a leading 2 fails, and null input returns false
 * instead of throwing.
 */
package com.valberix.mobile.android.common.validator;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MobileNumberChecker {

	/**
	 * 以1开头的11位数字都是手机号
	 * @param phoneNumber
	 * @return
	 */
	public static boolean isMobileNumber2(String phoneNumber){
		boolean isMobileNumber = false;
		String regex = "^(1[0-9][0-9])\\d{8}$";
		isMobileNumber = matchesRegex(regex, phoneNumber);
		return isMobileNumber;
	}
	
	private static boolean matchesRegex(String regex, String input){
		//preconditions
		boolean matchResult = false;
	    if (regex == null || input == null) {
	      return matchResult;
	    }
	    Pattern p = Pattern.compile(regex);
	    Matcher m = p.matcher( input );
	    matchResult = m.matches();
	    return matchResult;
	  }
	
}
