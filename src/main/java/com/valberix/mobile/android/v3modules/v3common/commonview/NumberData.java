package com.valberix.mobile.android.v3modules.v3common.commonview;

/**
 * The name the talent home uses for BadgeData.
 */
public class NumberData extends BadgeData {
    public NumberData(String number, boolean circleNumber, boolean circleNoNumber) {
        super(number, circleNumber, circleNoNumber);
    }
}
