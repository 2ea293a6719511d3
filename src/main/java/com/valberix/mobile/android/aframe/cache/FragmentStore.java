/*
 * Keeps fragments by tag so a screen can reuse one instance. Storing under an existing tag
 * replaces the old fragment. A null fragment or an empty tag is ignored, and get or remove with an
 * empty tag returns null.
 */
package com.valberix.mobile.android.aframe.cache;

import android.support.v4.app.Fragment;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class FragmentStore {

	private Map<String, Fragment> fragments = new HashMap<String, Fragment>();

	public void store(Fragment fragment, String tag) {
		if (!TextUtils.isEmpty(tag) && fragment != null) {
			fragments.put(tag, fragment);
		}
	}

	public Fragment get(String tag) {
		return !TextUtils.isEmpty(tag) ? fragments.get(tag) : null;
	}

	public Fragment remove(String tag) {
		return !TextUtils.isEmpty(tag) ? fragments.remove(tag) : null;
	}

}
