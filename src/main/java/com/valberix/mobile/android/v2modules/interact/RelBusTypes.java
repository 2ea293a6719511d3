/*
 * Business-type codes passed as relBusType in interaction requests, for example the enterprise
 * code used for praise.
 */
package com.valberix.mobile.android.v2modules.interact;

public class RelBusTypes {
	
	public static String activityBusType = "RXHD";
	
	public static String courseBusType = "RXKC";
	
	public static String resumeBusType = "RXJL";
	
	public static String jobBusType = "RXZW";
	
	public static String enterpriseBusType = "RXQY";

}
