/*
 * Drives a SearchHistoryStore named "post" with a limit of 3 through add, refresh, remove and
 * clear against the Robolectric application. It also checks MobileNumberChecker.isMobileNumber2 on
 * valid, prefixed, wrongly led and null input. The assertions show that a repeated text moves to
 * the front, the oldest entry drops out of getHistory past the limit, and a null name still gives
 * a working store.
 */
package com.valberix.mobile.android.common.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.valberix.mobile.android.common.validator.MobileNumberChecker;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The search history keeps texts newest first, without repeats, up to its limit; phone numbers are checked. */
@RunWith(RobolectricTestRunner.class)
public class SearchHistoryStoreTest {

	@Test
	public void keepsRefreshesAndLimitsHistory() throws Exception {
		SearchHistoryStore store = new SearchHistoryStore(RuntimeEnvironment.getApplication(), "post", 3);
		for (String text : new String[] {"java", "sales", "java", "driver"}) {
			store.addSearch(text);
			// Sleeping a few milliseconds after each add keeps every entry in a later millisecond
			// than the one before it.
			Thread.sleep(3);
		}
		// After java, sales, java, driver, the second java moves ahead of sales and driver is
		// newest, so the list reads driver, java, sales.
		assertEquals(Arrays.asList("driver", "java", "sales"), store.getHistory());
		store.addSearch("nurse");
		Thread.sleep(3);
		// Adding nurse gives nurse, driver, java; refreshing sales then brings it back to the
		// front and pushes java out of the three listed.
		store.refreshSearch("sales");
		assertEquals(Arrays.asList("sales", "nurse", "driver"), store.getHistory());
		assertEquals(2, store.removeSearch("java"));
		store.clearAll();
		assertTrue(store.getHistory().isEmpty());
		SearchHistoryStore unnamed = new SearchHistoryStore(RuntimeEnvironment.getApplication(), null, 3); // kept under the screen's class name
		unnamed.addSearch("java");
		assertEquals(Arrays.asList("java"), unnamed.getHistory());
	}

	@Test
	public void mobileNumberIsElevenDigitsFromOne() {
		assertTrue(MobileNumberChecker.isMobileNumber2("13812345678"));
		assertFalse(MobileNumberChecker.isMobileNumber2("+8613812345678"));
		assertFalse(MobileNumberChecker.isMobileNumber2("23812345678"));
		assertFalse(MobileNumberChecker.isMobileNumber2(null));
	}
}
