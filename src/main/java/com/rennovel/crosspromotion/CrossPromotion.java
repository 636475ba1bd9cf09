/*
 * Answers native queries for device and network details through static methods. setup stores the
 * activity, and the device ID and country lookups read telephony data through it, so setup must
 * run before them.
 */
package com.rennovel.crosspromotion;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

public class CrossPromotion {
    static Activity _activity = null;
    
    public static void setup(Activity activity) {
    	_activity = activity;
    }
    
    /**
     * Prefixes the telephony device ID with "android-", a hyphen, where
     * DeviceInfoBridge.getDeviceId uses an underscore.
     */
    public static String getDeviceIDJNI() {
    	TelephonyManager telephonyManager = ((TelephonyManager) _activity.getSystemService(Context.TELEPHONY_SERVICE));
    	return "android-" + telephonyManager.getDeviceId();
    }

    public static String getDeviceNameJNI() {
    	return Build.MODEL;
    }

    public static String getOSJNI() {
    	return "android-" + Build.VERSION.RELEASE;
    }

    public static String getPlatformJNI() {
    	return "android";
    }

    public static String getCountryJNI() {
    	// Returns the ISO country code of the mobile network the device is on.
    	TelephonyManager tm = (TelephonyManager) _activity.getSystemService(Context.TELEPHONY_SERVICE);
    	return tm.getNetworkCountryIso();
    }
}
