/*
 * Reads and writes the access_token entry of the bdgame_session preferences; a missing token reads
 * as the empty string, and setAccessToken commits synchronously.
 */
package com.baidu.bdgame.sdk.internal;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The access token of the session, kept on the device.
 */
public class SessionStore {
	private final SharedPreferences prefs;

	public SessionStore(Context ctx) {
		prefs = ctx.getApplicationContext().getSharedPreferences("bdgame_session", Context.MODE_PRIVATE);
	}

	public String getAccessToken() {
		return prefs.getString("access_token", "");
	}

	public void setAccessToken(String token) {
		prefs.edit().putString("access_token", token).commit();
	}
}
