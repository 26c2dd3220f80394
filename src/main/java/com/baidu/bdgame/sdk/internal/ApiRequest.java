/*
 * Builds a GameApi call from an access token and optional SignApi params. It turns a success body
 * into a result through the reader it was given.
 */
package com.baidu.bdgame.sdk.internal;

import android.content.Context;

import org.json.JSONObject;

import java.util.function.Function;

/**
 * A GameApi request for the account of an access token, with the game's params if it hands any;
 * a reader makes the result of a success from the answer's body (none without one).
 */
public class ApiRequest<T> extends FieldRequest<T> {
	private final Function<JSONObject, T> reader;

	ApiRequest(Context ctx, int requestCode, String token, SignApi<?> api, Function<JSONObject, T> reader) {
		super(ctx, (short) requestCode);
		this.reader = reader;
		// With no SignApi, the Params field is put as null.
		put("AccessToken", token).put("Params", api == null ? null : api.getParams());
	}

	@Override
	protected T parseValue(JSONObject bodyJson) {
		// A null reader gives a null result even when a body arrived.
		return reader == null ? null : reader.apply(bodyJson);
	}
}
