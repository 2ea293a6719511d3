/*
 * Toggles the active flag on the shared CastRoomManager. Enabling refreshes before activating,
 * while disabling deactivates first and then refreshes.
 */
package com.valberix.mobile.android.v3modules.v3common.castabout.tracking;

import java.util.HashMap;
import java.util.Map;

public class TrackingState {
	private static int trackCount = 0;
	private static Map<String, Integer> trackedKeys = new HashMap<String, Integer>();

	public static void enableTracking() {
		CastRoomManager.getInstance().refresh();
		CastRoomManager.getInstance().setActive(true);
	}

	public static void disableTracking() {
		CastRoomManager.getInstance().setActive(false);
		CastRoomManager.getInstance().refresh();
	}
}
