/*
 * Tests that GoogleAnalyticsBridge calls reach GA's tracker, read from its verbose "GAv4" log
 * lines.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GoogleAnalyticsJobsTest {
	{
		Host.start();
	}

	@Test
	public void eventReachesTheTracker() throws Exception {
		GoogleAnalyticsBridge.sendEventJNI("game", "win", "table-1", 500);
		String hit = Host.hits(1).get(0);
		assertTrue(hit, hit.contains(" ea=win, ec=game, el=table-1, ev=500,") && hit.contains(" t=event, tid=UA-XXXXXXXX-X,"));
	}

	@Test
	public void screenNameStaysOnTheTracker() throws Exception {
		GoogleAnalyticsBridge.sendScreenNameJNI("Lobby");
		GoogleAnalyticsBridge.sendEventJNI("game", "win", "table-1", 500);
		List<String> hits = Host.hits(2);
		// The screen name stays set on the tracker, so the following event carries cd=Lobby as
		// well.
		assertEquals("Lobby", GoogleAnalyticsBridge.instance._tracker.get("&cd"));
		assertTrue(hits.get(0), hits.get(0).contains(" cd=Lobby,") && hits.get(0).contains(" t=screenview,"));
		assertTrue(hits.get(1), hits.get(1).contains(" cd=Lobby,") && hits.get(1).contains(" t=event,"));
	}
}
