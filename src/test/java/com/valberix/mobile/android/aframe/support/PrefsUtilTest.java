/*
 * Writes a string, an int, a boolean and a null through PrefsUtil into the Robolectric
 * application's preferences. It then reads each back with a default of the same type, and checks
 * that a default of another type yields null and that a removed key falls back to its default.
 */
package com.valberix.mobile.android.aframe.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** PrefsUtil keeps each value under its type and answers with the default's type. */
@RunWith(RobolectricTestRunner.class)
public class PrefsUtilTest {

	@Test
	public void storesAndReadsBackByType() {
		Context context = RuntimeEnvironment.getApplication();
		PrefsUtil.put(context, "name", "Li");
		PrefsUtil.put(context, "age", 30);
		PrefsUtil.put(context, "auto", true);
		// The null written here is read back below by getString as an empty string, not as the "x"
		// default.
		PrefsUtil.put(context, "none", null);
		assertEquals("Li", PrefsUtil.get(context, "name", ""));
		assertEquals(30, PrefsUtil.get(context, "age", 0));
		assertEquals(true, PrefsUtil.get(context, "auto", false));
		assertEquals("", PrefsUtil.getString(context, "none", "x"));
		assertNull("a stored value of another type", PrefsUtil.get(context, "name", 0));
		PrefsUtil.remove(context, "name");
		assertEquals("gone", PrefsUtil.get(context, "name", "gone"));
	}
}
