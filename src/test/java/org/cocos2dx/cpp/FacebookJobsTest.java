/*
 * Tests FacebookBridge login, logout and app events. Logins go through Host.login, and
 * FacebookActivity's answer comes from LoginResults. Native callbacks are checked in
 * ShadowJavaCpp.calls. The controller is kept so that the lifecycle can be driven for the app
 * events test.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.login.LoginResults;
import com.rennovel.integration.ShadowJavaCpp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FacebookJobsTest {
	ActivityController<AppActivity> app = Host.start();
	ShadowActivity activity = shadowOf(app.get());

	@Test
	public void loginHandsTheTokenOnceOrEmptyOnCancelAndError() {
		ShadowActivity.IntentForResult started = Host.login(activity, 1);
		// Login starts FacebookActivity with request code 64206 and asks only for public_profile.
		assertEquals("com.facebook.FacebookActivity 64206 [public_profile]", started.intent.getComponent().getClassName()
				+ " " + started.requestCode + " " + LoginResults.permissions(started.intent));
		activity.receiveResult(started.intent, Activity.RESULT_OK, LoginResults.of(started.intent, Host.TOKEN));
		// A repeated result for the same login must not call back again, so the list holds
		// "1:token-1" once.
		activity.receiveResult(started.intent, Activity.RESULT_OK, LoginResults.of(started.intent, Host.TOKEN));
		// A cancel calls back with an empty result, "2:".
		activity.receiveResult(Host.login(activity, 2).intent, Activity.RESULT_CANCELED, null);
		started = Host.login(activity, 3);
		// An error result also calls back empty, "3:".
		activity.receiveResult(started.intent, Activity.RESULT_OK, LoginResults.of(started.intent, null));
		assertEquals(Arrays.asList("1:token-1", "2:", "3:"), ShadowJavaCpp.calls);
	}

	@Test
	public void logoutDropsTheTokenAndThePendingLogin() {
		AccessToken.setCurrentAccessToken(Host.TOKEN);
		ShadowActivity.IntentForResult started = Host.login(activity, 4);
		FacebookBridge.logoutJNI();
		assertNull(AccessToken.getCurrentAccessToken());
		// After logout, a late result for the pending login gives no callback.
		activity.receiveResult(started.intent, Activity.RESULT_OK, LoginResults.of(started.intent, Host.TOKEN));
		assertTrue(ShadowJavaCpp.calls.isEmpty());
	}

	@Test
	public void appEventsFollowResumeAndPause() throws Exception {
		// The first read flushes earlier events into the log so that clear removes them.
		Host.appEventsLog();
		ShadowLog.clear();
		app.pause().resume();
		// After a pause the SDK finds the session inactive; a resume without one finds it active.
		assertFalse(Host.appEventsLog().contains("Resume for active app"));
		Host.start();
		assertTrue(Host.appEventsLog().contains("Resume for active app"));
	}
}
