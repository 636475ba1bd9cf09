/*
 * Tests the device jobs of DeviceInfoBridge against Robolectric's shadowed Android services. Each
 * test gets a new activity from Host.start, which also clears the recorded native callbacks. Image
 * picking is traced through startActivityForResult and onActivityResult down to the native
 * callback.
 */
package org.cocos2dx.cpp;

import static android.net.ConnectivityManager.TYPE_MOBILE;
import static android.net.ConnectivityManager.TYPE_WIFI;
import static android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.NetworkInfo.State;
import android.net.Uri;

import com.rennovel.crosspromotion.CrossPromotion;
import com.rennovel.integration.ShadowJavaCpp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DeviceJobsTest {
	/**
	 * A field initializer, so it runs for each test instance, giving each test a fresh activity
	 * and an empty call list.
	 */
	AppActivity activity = Host.start().get();

	@Test
	public void pickImageCopiesTheChosenImageOrReportsFalse() throws Exception {
		// The array is 2348 bytes, and each byte is its index modulo 256, so any dropped, repeated
		// or reordered data fails the compare.
		byte[] image = new byte[2 * 1024 + 300];
		for (int i = 0; i < image.length; i++) image[i] = (byte) i;
		Uri uri = Uri.parse("content://media/external/images/1");
		shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(image));
		File saved = new File(activity.getCacheDir(), "picked.png");
		ShadowActivity shadow = shadowOf(activity);

		DeviceInfoBridge.pickImage(saved.getPath(), 7);
		ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
		// The pick must use request code 100.
		assertEquals(Intent.ACTION_PICK + " image/* 100", pick.intent.getAction() + " " + pick.intent.getType() + " " + pick.requestCode);
		// A result with a different request code (101) must give no callback.
		activity.onActivityResult(101, Activity.RESULT_CANCELED, null);
		shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
		assertArrayEquals(image, Files.readAllBytes(saved.toPath()));
		// A second result for the same pick must give no second callback, since 170 expects only
		// one "7:" entry.
		shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));

		// A cancelled pick reports "false".
		DeviceInfoBridge.pickImage(saved.getPath(), 8);
		shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_CANCELED, null);
		// The parent of this path is the file picked.png, so the copy cannot be written and the
		// callback is "false".
		DeviceInfoBridge.pickImage(new File(saved, "no/such/dir.png").getPath(), 9);
		shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(uri));
		assertEquals(Arrays.asList("7:success", "8:false", "9:false"), ShadowJavaCpp.calls);
	}

	@Test
	public void sendSmsOpensTheMessagingApp() {
		DeviceInfoBridge.sendSMS("0912345678", "hello");
		Intent sms = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW + " sms:0912345678 hello", sms.getAction() + " " + sms.getDataString() + " " + sms.getStringExtra("sms_body"));
	}

	@Test
	public void keepScreenOnSetsAndClearsTheFlag() {
		DeviceInfoBridge.keep_screen_on(true);
		assertEquals(FLAG_KEEP_SCREEN_ON, activity.getWindow().getAttributes().flags & FLAG_KEEP_SCREEN_ON);
		DeviceInfoBridge.keep_screen_on(false);
		assertEquals(0, activity.getWindow().getAttributes().flags & FLAG_KEEP_SCREEN_ON);
	}

	@Test
	public void deviceFactsForTheGameAndCrossPromotion() {
		ShadowTelephonyManager phone = shadowOf(activity.getSystemService(android.telephony.TelephonyManager.class));
		phone.setDeviceId("356938035643809");
		phone.setNetworkCountryIso("vn");
		ShadowBuild.setManufacturer("samsung");
		ShadowBuild.setModel("SM-G900");
		ShadowBuild.setVersionRelease("5.0");
		assertEquals("android_356938035643809", DeviceInfoBridge.getDeviceId());
		// The manufacturer is capitalised ahead of the model.
		assertEquals("Device: Samsung SM-G900 - android: 5.0", DeviceInfoBridge.getDeviceName());
		// Cross promotion joins the id with "-", not "_", uses only the model, and prefixes the
		// release with "android-".
		assertEquals("android-356938035643809 SM-G900 android-5.0 android vn", CrossPromotion.getDeviceIDJNI() + " "
				+ CrossPromotion.getDeviceNameJNI() + " " + CrossPromotion.getOSJNI() + " " + CrossPromotion.getPlatformJNI() + " " + CrossPromotion.getCountryJNI());
		ShadowBuild.setModel("samsung SM-G900");
		// When the model already begins with the manufacturer, the manufacturer is not repeated.
		assertEquals("Device: Samsung SM-G900 - android: 5.0", DeviceInfoBridge.getDeviceName());
	}

	@Test
	public void networkStateCountsConnectedOrConnecting() {
		ShadowConnectivityManager networks = shadowOf(activity.getSystemService(android.net.ConnectivityManager.class));
		// connected, connecting, disconnected, unavailable, none; mobile takes them in reverse.
		State[] states = {State.CONNECTED, State.CONNECTING, State.DISCONNECTED, State.CONNECTED};
		// For i=0, wifi is CONNECTED and mobile is null, giving true and false. For i=1, wifi is
		// CONNECTING and mobile is CONNECTED but unavailable, giving true and false. For i=2, both
		// are DISCONNECTED, giving false and false. For i=3, wifi is CONNECTED but unavailable and
		// mobile is CONNECTING, giving false and true. For i=4, wifi is null and mobile is
		// CONNECTED, giving false and true.
		for (int i = 0; i < 5; i++) {
			networks.setNetworkInfo(TYPE_WIFI, i == 4 ? null : ShadowNetworkInfo.newInstance(null, TYPE_WIFI, 0, i != 3, states[i]));
			networks.setNetworkInfo(TYPE_MOBILE, i == 0 ? null : ShadowNetworkInfo.newInstance(null, TYPE_MOBILE, 0, i != 1, states[4 - i]));
			assertEquals(i < 2, DeviceInfoBridge.isWifi());
			assertEquals(i > 2, DeviceInfoBridge.is3G());
		}
	}
}
