/*
 * Builds FacebookActivity results for tests without reaching Facebook's servers. It reads the
 * LoginClient.Request from the intent that started the activity and wraps a token or error result
 * for it.
 */
package com.facebook.login;

import android.content.Intent;

import com.facebook.AccessToken;

import java.util.Set;

/** What FacebookActivity hands back for the request that it was started with. */
public class LoginResults {
	/**
	 * Reads back the permissions that the login asked for.
	 */
	public static Set<String> permissions(Intent started) {
		return ((LoginClient.Request) started.getParcelableExtra(LoginFragment.EXTRA_REQUEST)).getPermissions();
	}

	/** The token, or an error where there is none. */
	public static Intent of(Intent started, AccessToken token) {
		LoginClient.Request request = started.getParcelableExtra(LoginFragment.EXTRA_REQUEST);
		// A null token gives an error result with the message "denied", which the bridge reports
		// as an empty result.
		return new Intent().putExtra(LoginFragment.RESULT_KEY, token != null
				? LoginClient.Result.createTokenResult(request, token) : LoginClient.Result.createErrorResult(request, "denied", null));
	}
}
