/*
 * Robolectric shadow that replaces the native callback with a record that tests can check.
 */
package com.rennovel.integration;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/** Plays the native game: records each "callback:result" that the Java side hands back to it. */
@Implements(JavaCpp.class)
public class ShadowJavaCpp {
	/**
	 * Static, so it is shared by all tests in the process; Host.start clears it before each one.
	 */
	public static final List<String> calls = new ArrayList<String>();

	@Implementation
	protected static void voidCallback(long callback, String result) {
		calls.add(callback + ":" + result);
	}
}
