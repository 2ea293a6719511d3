/*
 * Immutable badge holder with the text to show as the number and two flags.
 * HomeImageNumber.setNumberData reads it to toggle the numbered circle and the plain circle; the
 * number may be null or empty.
 */
package com.valberix.mobile.android.v3modules.v3common.commonview;

public class BadgeData {
	private String number;
	private boolean circleNumber;
    private boolean circleNoNumber;
    
    public BadgeData(String number, boolean circleNumber, boolean circleNoNumber) {
    	this.number = number;
    	this.circleNumber = circleNumber;
    	this.circleNoNumber = circleNoNumber;
	}
    
    public String getNumber() {
        return number;
    }
    
    public boolean getCircleNumber() {
        return circleNumber;
    }
    
    public boolean getCircleNoNumber() {
        return circleNoNumber;
    }
}
