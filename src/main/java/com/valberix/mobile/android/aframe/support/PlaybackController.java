/*
 * Callbacks for preparing, running background work that returns success, and handling that result.
 */
package com.valberix.mobile.android.aframe.support;

public interface PlaybackController {
	
	public boolean doInBackground();
	
	public void onPostExecute(boolean paramBoolean);
	
	public void onPreExecute();
}
