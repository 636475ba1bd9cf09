/*
 * Serves native calls for device details, network state, screen wake, SMS and image picking, all
 * through the activity stored by setup, which must run first. Image picking takes two steps:
 * pickImage saves a target path and a native callback handle, then opens the system picker. Later
 * the host's call to onActivityResult copies the chosen image to that path and reports "success"
 * or "false" through JavaCpp.voidCallback. Methods that touch the UI post their work to the UI
 * thread.
 */
package org.cocos2dx.cpp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import com.rennovel.integration.JavaCpp;

import java.io.InputStream;
import java.util.Arrays;

public class DeviceInfoBridge {
	static Activity _activity = null;
	
	/**
	 * Native handle for the pending pick, where zero means none; it is reset to zero after each
	 * report, so a handle is reported once.
	 */
	private static long _pick_image_callback = 0;
	private static String _pick_image_saved_path = "";
	
	public static void setup(Activity activity) {
		_activity = activity;
	}
	/**
	 * Request code shared by pickImage and onActivityResult; a result is handled only when the
	 * codes match.
	 */
	private static final int __SELECT_PHOTO__ = 100;
	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case __SELECT_PHOTO__ :
				if (resultCode == Activity.RESULT_OK) {
		        	Uri selectedImage = data.getData();
		        	// Copies in 1024-byte chunks: a 2500-byte image reads 1024, 1024 and 452
		        	// bytes, then -1, which ends the loop and reports success.
		        	int _bufferSize = 1024;
				    byte[] imageData = new byte[_bufferSize];
				    InputStream in = null;
				    java.io.OutputStream out = null;
		        	try {
					    in = _activity.getContentResolver().openInputStream(selectedImage);
					    out = new java.io.FileOutputStream(_pick_image_saved_path);
					    while (true) {
				            int read_length = in.read(imageData);
				            if (read_length <= 0) 
				            {
					       		if(_pick_image_callback != 0)
					       		{
					       			JavaCpp.voidCallback(_pick_image_callback, "success");
					       			_pick_image_callback = 0;
					       		}
					       		break;
				            }
				            else
				            {
				            	// Writes only the bytes read on this pass, so the short final
				            	// chunk carries no leftover bytes from the previous read.
				            	out.write(Arrays.copyOfRange(imageData, 0, read_length));
				            }
						}
					} 
		        	catch (Exception e) 
		        	{
		        		// A failure while opening or copying reports "false", and any partly
		        		// written file stays at the path.
		        		if(_pick_image_callback != 0)
		        		{
		        			JavaCpp.voidCallback(_pick_image_callback, "false");
		                	_pick_image_callback = 0;
		        		}
					}
		        	finally
		        	{
		        		try{in.close();} catch(Exception ex){}
		        		try{out.close();} catch(Exception ex){}
		        	}
	            }
				else
				{
		        	if(_pick_image_callback != 0)
		        	{
		        		JavaCpp.voidCallback(_pick_image_callback, "false");
		            	_pick_image_callback = 0;
		        	}
				}
	            break;
			default:break;
		}
	}
	
	public static void pickImage(String saved_path, long _callback) {
		// Only one pick is tracked: a second call before the result replaces the path and handle,
		// and the first handle is never reported.
		_pick_image_saved_path = saved_path;
		_pick_image_callback = _callback;
		_activity.runOnUiThread(new Runnable() {
			@SuppressLint("NewApi")
			@Override
			public void run() {
				Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
				photoPickerIntent.setType("image/*");
				_activity.startActivityForResult(photoPickerIntent, __SELECT_PHOTO__);
			}
		});
	}
	
	public static void sendSMS(String number, String content) {
		final String __number = number;
		final String __content = content;
		_activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Opens the messaging app with the number and body filled in; the user still sends
				// the message.
				Intent sendIntent = new Intent(Intent.ACTION_VIEW, Uri.fromParts("sms", __number, null));
				sendIntent.putExtra("sms_body", __content);
				_activity.startActivity(sendIntent);
			}
		});
	}

	public static void keep_screen_on(boolean flag) {
		// The final copy lets the Runnable capture the argument, and the window flags are changed
		// on the UI thread.
		final boolean __flag = flag;
		_activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(__flag) _activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				else _activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			}
		});
	}
	
	
	public static String getDeviceId() {
		TelephonyManager telephonyManager = ((TelephonyManager) _activity.getSystemService(Context.TELEPHONY_SERVICE));
		return "android_" + telephonyManager.getDeviceId();
	}
	
	private static String capitalize(String s) {
	    // Null or empty input returns an empty string; otherwise only the first letter is raised,
	    // so "acme" becomes "Acme".
	    if (s == null || s.length() == 0) return "";
	    
	    char first = s.charAt(0);
	    if (Character.isUpperCase(first)) return s;
	    else return Character.toUpperCase(first) + s.substring(1);
	}
	
	public static String getDeviceName() {
		String manufacturer = android.os.Build.MANUFACTURER;
		String model = android.os.Build.MODEL;
		String osversion = android.os.Build.VERSION.RELEASE;
		String result;
		// The case-sensitive prefix check stops the maker appearing twice: with maker "acme" and
		// release "9", both model "acme X1" and model "X1" give "Device: Acme X1 - android: 9".
		if (model.startsWith(manufacturer)) result = "Device: " + capitalize(model) + " - android: " + osversion;
		else result = "Device: " + capitalize(manufacturer) + " " + model + " - android: " + osversion;
		return result;
	}

	public static boolean isWifi() {
		ConnectivityManager connManager = (ConnectivityManager) _activity.getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
	    // Missing or unavailable Wi-Fi info returns false, and a connection still being set up
	    // counts as true.
	    if (mWifi == null || !mWifi.isAvailable()) return false;
	    return mWifi.isConnectedOrConnecting();
	}
	
	public static boolean is3G() {
		ConnectivityManager cm = (ConnectivityManager) _activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		// Applies the same test as isWifi to the mobile network type.
		if (info == null || !info.isAvailable()) return false;
		return info.isConnectedOrConnecting();
	}
	
	public static String getPackageNameJNI() {
		return _activity.getPackageName();
	}
}
