/*
 * Holds no state: each method passes the response straight to the SdkManager singleton, so every
 * instance acts the same.
 */
package com.baidu.bdgame.sdk.internal;

import android.content.Context;

/**
 * Where a request keeps what its answer gives: the current session and the accounts on the device.
 */
public class RequestContext {
	public static RequestContext create() {
		return new RequestContext();
	}

	/** Makes the login response the current session. */
	public void cacheAccount(Context ctx, LoginResponse2 response) {
		SdkManager.getInstance().setSession(ctx, response);
	}

	/** Keeps the account on the device. */
	public void persistAccount(Context ctx, LoginResponse2 response) {
		SdkManager.getInstance().saveAccount(ctx, response);
	}
}
