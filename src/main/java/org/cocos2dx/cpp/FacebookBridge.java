/*
 * Connects native code to Facebook login and app-event logging. setup initializes the SDK, creates
 * a callback manager and registers one login listener. The host must forward activity results to
 * onActivityResult so the manager can reach that listener. loginJNI stores a native handle and
 * starts the login, and the listener reports the access token, or an empty string on cancel or
 * error, through JavaCpp.voidCallback.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.Intent;

import com.rennovel.integration.JavaCpp;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.ArrayList;

public class FacebookBridge {
	static Activity _activity;
	static CallbackManager _callbackManager;
	
	/**
	 * Pending native handle, where zero means nothing is waiting; each login outcome clears it.
	 */
	static long _login_callback = 0;
	static FacebookCallback<LoginResult> _login_result = new FacebookCallback<LoginResult>() {
        @Override
        public void onSuccess(LoginResult loginResult) {
        	if(_login_callback != 0)
        		JavaCpp.voidCallback(_login_callback, loginResult.getAccessToken().getToken());
        	_login_callback = 0;
        }

        @Override
        public void onCancel() {
        	if(_login_callback != 0)
        		JavaCpp.voidCallback(_login_callback, "");
        	_login_callback = 0;
        }

        @Override
        public void onError(FacebookException e) {
        	if(_login_callback != 0)
        		JavaCpp.voidCallback(_login_callback, "");
        	_login_callback = 0;
        }

    };
    
    public static void setup(Activity activity) {
    	_activity = activity;
    	FacebookSdk.sdkInitialize(_activity.getApplicationContext());
    	_callbackManager = CallbackManager.Factory.create();
    	LoginManager.getInstance().registerCallback(_callbackManager, _login_result);
    }
    
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// Does nothing until setup has created the manager.
    	if(_callbackManager != null)
    		_callbackManager.onActivityResult(requestCode, resultCode, data);
	}
    
    public static void loginJNI(long login_callback) {
    	_login_callback = login_callback;
    	_activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ArrayList<String> permission_option = new ArrayList<String>();
				// Asks only for public profile read access.
				permission_option.add("public_profile");
				LoginManager.getInstance().logInWithReadPermissions(_activity, permission_option);
			}
		});
    }
    
    public static void logoutJNI() {
    	// Clearing the handle first means a login still in flight reports to no one.
    	_login_callback = 0;
    	LoginManager.getInstance().logOut();
    }
    
    /**
     * onPause and onResume work as a pair, so app events record when the app is active.
     */
    public static void onPause() {
    	AppEventsLogger.deactivateApp(_activity);
    }
    
    public static void onResume() {
    	AppEventsLogger.activateApp(_activity);
    }
}
