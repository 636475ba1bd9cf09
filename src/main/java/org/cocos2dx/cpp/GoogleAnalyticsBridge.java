/*
 * Sends analytics events and screen views through one tracker kept in a static instance. setUp
 * must run before either send method, because both read that instance and fail while it is null.
 */
package org.cocos2dx.cpp;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class GoogleAnalyticsBridge {
	static GoogleAnalyticsBridge instance;
	AppActivity _activity;
	Tracker     _tracker;
	
	public static void setUp(AppActivity activity){
		instance = new GoogleAnalyticsBridge();
		instance._activity = activity;
		GoogleAnalytics analytics = GoogleAnalytics.getInstance(activity);
		instance._tracker = analytics.newTracker("UA-XXXXXXXX-X");
	}
	
	public static void sendEventJNI(String category, String action, String label, long value){
		final String _category = category;
		final String _action   = action;
		final String _label    = label;
		final long   _value    = value;
		// The final copies let the Runnable use the arguments, and the hit is built and sent on
		// the UI thread.
		instance._activity.runOnUiThread(new Runnable() {
			public void run() {
				instance._tracker.send(
					(new HitBuilders.EventBuilder())
						.setCategory(_category)
						.setAction(_action)
						.setLabel(_label)
						.setValue(_value)
						.build()
				);
			}
		});
	}
	
	public static void sendScreenNameJNI(String screenName){
		final String _screenName = screenName;
		instance._activity.runOnUiThread(new Runnable() {
			public void run() {
				// The tracker keeps this screen name, so the screen view sent next and later hits
				// carry it.
				instance._tracker.setScreenName(_screenName);
				instance._tracker.send((new HitBuilders.ScreenViewBuilder()).build());
			}
		});
	}
}
