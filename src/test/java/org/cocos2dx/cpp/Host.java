/*
 * Shared test setup that stands in for Android and the native game. start must run before any
 * bridge call, since it clears recorded callbacks, stops Facebook's background work and turns on
 * the logs. login, appEventsLog and hits then read results back from the shadowed activity and
 * ShadowLog.
 */
package org.cocos2dx.cpp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.facebook.appevents.AppEventsLogger;
import com.rennovel.integration.ShadowJavaCpp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;

/** Plays Android and the native game for the tests and the example; no server is reached. */
public class Host {
	/**
	 * Login callbacks hand back its token string, as in "1:token-1".
	 */
	static final AccessToken TOKEN = new AccessToken("token-1", "000000000000000", "user-1", Arrays.asList("public_profile"), null, null, null, null);

	/** Starts AppActivity as Android does, with Facebook's background work queued and never run. */
	static ActivityController<AppActivity> start() {
		// Clears callbacks so that each test sees only its own.
		ShadowJavaCpp.calls.clear();
		// Robolectric hands the advertising-id service a null binder, which the SDK can't take.
		shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
		// The executor only collects tasks into a list that is never read, so they never run.
		FacebookSdk.setExecutor(new ArrayList<Runnable>()::add);
		// Debug and APP_EVENTS logging send app events to ShadowLog for appEventsLog to read.
		FacebookSdk.setIsDebugEnabled(true);
		FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
		ShadowLog.setLoggable("GAv4", Log.VERBOSE);
		// setup takes the activity through create, start and resume.
		return Robolectric.buildActivity(AppActivity.class).setup();
	}

	static ShadowActivity.IntentForResult login(ShadowActivity activity, long callback) {
		FacebookBridge.loginJNI(callback);
		// Runs main-looper work so that the login's startActivityForResult has happened before it
		// is read.
		shadowOf(Looper.getMainLooper()).idle();
		return activity.getNextStartedActivityForResult();
	}

	/** Facebook's log of app events, once its background thread has run what it was given. */
	static String appEventsLog() throws Exception {
		Field executor = AppEventsLogger.class.getDeclaredField("backgroundExecutor");
		executor.setAccessible(true);
		((ExecutorService) executor.get(null)).submit(() -> {}).get();
		return ShadowLog.getLogs().toString();
	}

	/** Waits until GA's worker thread has been handed the given number of hits. */
	static List<String> hits(int count) throws InterruptedException {
		// Runs main-looper work so that queued sends reach GA's worker.
		shadowOf(Looper.getMainLooper()).idle();
		List<String> hits = new ArrayList<String>();
		// Polls every 100 ms, at most 100 times, or about 10 seconds. Each round rebuilds the list
		// so that no hit is counted twice. On timeout it returns fewer hits than asked, and a
		// caller's get then fails.
		for (int wait = 0; hits.size() < count && wait < 100; wait++) {
			Thread.sleep(100);
			hits.clear();
			for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GAv4"))
				if (item.msg.startsWith("Hit delivery requested: ")) hits.add(item.msg + ",");
		}
		return hits;
	}
}
