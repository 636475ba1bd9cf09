/*
 * Runs every bridge job once, in the order the game would, and prints each result. Robolectric
 * plays Android, and Host and LoginResults play the services, so no server is reached. Callback
 * lists are cleared between the device and Facebook parts so that each printout shows its own
 * calls.
 */
package org.cocos2dx.cpp;

import static android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;

import com.facebook.AccessToken;
import com.facebook.login.LoginResults;
import com.rennovel.crosspromotion.CrossPromotion;
import com.rennovel.integration.ShadowJavaCpp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.List;

/** The start command: Android starts AppActivity, then this calls each job once as the game would. */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
	/**
	 * Prints one "job: result" line to standard output.
	 */
	static void print(String job, Object result) {
		System.out.println(job + ": " + result);
	}

	@Test
	public void run() throws Exception {
		ActivityController<AppActivity> app = Host.start();
		ShadowActivity activity = shadowOf(app.get());
		print("start", "bridges set up by " + app.get());
		Uri image = Uri.parse("content://media/external/images/1");
		// 3000 zero bytes, so the printed size of the saved file is 3000.
		shadowOf(app.get().getContentResolver()).registerInputStream(image, new ByteArrayInputStream(new byte[3000]));
		File saved = new File(app.get().getCacheDir(), "avatar.png");
		DeviceInfoBridge.pickImage(saved.getPath(), 2);
		activity.receiveResult(activity.getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(image));
		print("pick image", saved.length() + " bytes in " + saved.getName() + ", called back " + ShadowJavaCpp.calls);
		DeviceInfoBridge.sendSMS("0912345678", "hello");
		// toUri(0) prints the whole SMS intent, including its body extra.
		print("send SMS", activity.getNextStartedActivity().toUri(0));
		DeviceInfoBridge.keep_screen_on(true);
		print("keep screen on", (app.get().getWindow().getAttributes().flags & FLAG_KEEP_SCREEN_ON) != 0);
		shadowOf(app.get().getSystemService(TelephonyManager.class)).setDeviceId("356938035643809");
		print("device id", DeviceInfoBridge.getDeviceId());
		print("device name", DeviceInfoBridge.getDeviceName());
		print("network", "wifi " + DeviceInfoBridge.isWifi() + ", mobile " + DeviceInfoBridge.is3G());
		print("package name", DeviceInfoBridge.getPackageNameJNI());

		// Drops the "2:success" pick callback so that only login's "9:token-1" is printed.
		ShadowJavaCpp.calls.clear();
		Intent login = Host.login(activity, 9).intent;
		// Facebook's server is not reached: the result is the one that FacebookActivity hands back.
		activity.receiveResult(login, Activity.RESULT_OK, LoginResults.of(login, Host.TOKEN));
		print("facebook login", "called back " + ShadowJavaCpp.calls);
		FacebookBridge.logoutJNI();
		print("facebook logout", "current token " + AccessToken.getCurrentAccessToken());
		// Pausing and resuming makes the SDK log an activation that appEventsLog can find.
		app.pause().resume();
		print("facebook app events", Host.appEventsLog().contains("fb_mobile_activate_app") ? "app activated" : "none");

		GoogleAnalyticsBridge.sendEventJNI("game", "win", "table-1", 500);
		GoogleAnalyticsBridge.sendScreenNameJNI("Lobby");
		// Hits arrive in the order sent, so the event comes first and the screen view second.
		List<String> hits = Host.hits(2);
		print("analytics event", hits.get(0));
		print("analytics screen view", hits.get(1));
		// The country is empty because this run sets no network country.
		print("cross-promotion", CrossPromotion.getDeviceIDJNI() + " " + CrossPromotion.getDeviceNameJNI() + " "
				+ CrossPromotion.getOSJNI() + " " + CrossPromotion.getPlatformJNI() + " " + CrossPromotion.getCountryJNI());
	}
}
