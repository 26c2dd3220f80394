/*
 * Each factory pairs a request code with the reader for its answer: 40 gives a UserProfile, 41 a
 * RealNameInfo and 42 an OrderInfo. The value is typed Object, so the caller casts it to match the
 * factory it used.
 */
package com.baidu.bdgame.sdk.internal;

import android.content.Context;

import org.json.JSONObject;

import java.util.function.Function;

/** Reads the profile, real-name info or order info of the account of an access token. */
public class QueryRequest extends ApiRequest<Object> {
	private QueryRequest(Context ctx, int requestCode, String token, Function<JSONObject, Object> reader) {
		super(ctx, requestCode, token, null, reader);
	}

	public static QueryRequest forProfile(Context ctx, String token) {
		return new QueryRequest(ctx, 40, token, UserProfile::new);
	}

	public static QueryRequest forRealName(Context ctx, String token) {
		return new QueryRequest(ctx, 41, token, RealNameInfo::new);
	}

	public static QueryRequest forOrderInfo(Context ctx, String token) {
		return new QueryRequest(ctx, 42, token, OrderInfo::new);
	}
}
