/*
 * Checks that starting the activity wires every bridge to it. Pause and resume must pass without
 * error.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.rennovel.crosspromotion.CrossPromotion;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
	@Test
	public void startSetsUpEveryBridge() {
		AppActivity activity = Host.start().pause().resume().get();
		assertEquals("com.landeno.doithuong", DeviceInfoBridge.getPackageNameJNI());
		// The country comes out empty because the test sets no network country.
		assertEquals("", CrossPromotion.getCountryJNI());
		assertSame(activity, FacebookBridge._activity);
		assertSame(activity, GoogleAnalyticsBridge.instance._activity);
	}
}
