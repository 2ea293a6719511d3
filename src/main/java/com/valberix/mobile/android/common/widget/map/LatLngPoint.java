/*
 * Holds one map coordinate. The constructor takes longitude first, while parse reads text in
 * latitude-then-longitude order.
 */
package com.valberix.mobile.android.common.widget.map;

import android.util.Log;

public class LatLngPoint {
	private double latitude;
	private double longitude;
	
	/**
	 * The argument order is longitude, latitude, the reverse of the text order parse expects.
	 */
	public LatLngPoint(double longitude, double latitude) {
		super();
		this.latitude = latitude;
		this.longitude = longitude;
	}

	// expects "latitude,longitude"
	public static LatLngPoint parse(String LatLngString){
		LatLngPoint latlng = null;
		if(LatLngString != null){
			// For example, "30.5,120.1" gives latitude 30.5 and longitude 120.1.
			String[] spArry = LatLngString.split(",");
			if(spArry != null){
				// Null text, a part count other than two, or a number that fails to parse all
				// return null.
				if(spArry.length == 2){
					try {
						double latitude = Double.valueOf(spArry[0]);
						double longitude = Double.valueOf(spArry[1]);
						latlng = new LatLngPoint(longitude, latitude);
					} catch (Exception e) {
						Log.e("ERROR", e.getMessage(),e);
					}
				}
			}
		}
		return latlng;
	}
	
	public double getLongitude(){
		return longitude;
	}
	
	public double getLatitude(){
		return latitude;
	}
}
