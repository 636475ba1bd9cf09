/*
 * Declares the native entry through which Java hands a result back to a C++ callback.
 */
package com.rennovel.integration;

/**
 * The way back into the native game: the game's C++ code implements voidCallback over JNI and
 * hands the result to the callback that it passed in.
 */
public class JavaCpp {
	public static native void voidCallback(long callback, String result);
}
