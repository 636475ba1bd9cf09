/*
 * Activity that hosts the game and drives its Java bridges from Android's lifecycle. onCreate sets
 * up each bridge with this activity before any other call. onActivityResult passes every result on
 * to the bridges that start activities for results. Resume and pause go only to FacebookBridge.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.rennovel.crosspromotion.CrossPromotion;

public class AppActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DeviceInfoBridge.setup(this);
		CrossPromotion.setup(this);
		FacebookBridge.setup(this);
		GoogleAnalyticsBridge.setUp(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		DeviceInfoBridge.onActivityResult(requestCode, resultCode, data);
		FacebookBridge.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onResume() {
		super.onResume();
		FacebookBridge.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		FacebookBridge.onPause();
	}
}
