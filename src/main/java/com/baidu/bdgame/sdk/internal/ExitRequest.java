/*
 * Builds the exit report: request code 15 with the session's access token as its only field. On
 * errno 0, FieldRequest stores a ResultData made from the answer's body as the value.
 */
package com.baidu.bdgame.sdk.internal;

import android.content.Context;

import org.json.JSONObject;

/** Tells the server that the game exits; it answers the time played. */
public class ExitRequest extends FieldRequest<ResultData> {
	private ExitRequest(Context ctx) {
		super(ctx, (short) 15);
	}

	public static ExitRequest create(Context ctx, String token) {
		ExitRequest request = new ExitRequest(ctx);
		request.put("AccessToken", token);
		return request;
	}

	@Override
	protected ResultData parseValue(JSONObject bodyJson) {
		return new ResultData(bodyJson);
	}
}
