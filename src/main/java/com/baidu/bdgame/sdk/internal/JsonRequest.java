/*
 * Puts the game's config in the Config field of request code 5; ObjectRequest returns the answer's
 * body as the value.
 */
package com.baidu.bdgame.sdk.internal;

import android.content.Context;

import org.json.JSONObject;

/** Sends a game's own settings object as is. */
public class JsonRequest extends ObjectRequest {
	private JsonRequest(Context ctx) {
		super(ctx, (short) 5);
	}

	public static JsonRequest create(Context ctx, JSONObject config) {
		JsonRequest request = new JsonRequest(ctx);
		request.put("Config", config);
		return request;
	}
}
