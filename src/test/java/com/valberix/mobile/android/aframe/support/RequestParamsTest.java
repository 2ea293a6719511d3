/*
 * Checks how UrlParams.Builder joins key/value pairs into a query-style string and how ParamsMap
 * turns its values into strings, both keeping insertion order.
 */
package com.valberix.mobile.android.aframe.support;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** How UrlParams and ParamsMap build the body of a request. */
@RunWith(RobolectricTestRunner.class)
public class RequestParamsTest {

	@Test
	public void builderJoinsInOrderAndOverwritesInPlace() {
		// The empty key is dropped and the null value becomes an empty string. Re-putting "a"
		// keeps its first position, so the expected string starts a=3.
		UrlParams.Builder builder = UrlParams.newBuilder().put("a", "1").put("", "x").putInt("b", 2).put("c", null);
		builder.put("a", "3");
		assertEquals("a=3&b=2&c=", builder.toString());
		assertEquals("", UrlParams.newBuilder().toString());
	}

	@Test
	public void paramsMapTurnsValuesToStringsKeepingOrder() {
		ParamsMap map = new ParamsMap();
		map.put("page", 2);
		map.put("key", null);
		map.put("city", "Wuhan");
		map.put("page", 3);
		assertEquals("{page=3, key=, city=Wuhan}", map.toStringMap().toString());
		assertEquals("page=3&key=&city=Wuhan", UrlParams.newBuilder().putAll(map).toString());
	}
}
