/*
 * Sends request code 13 with the access token as its only field; on errno 0 the answer's body is
 * wrapped in a ResultData as the value.
 */
package com.baidu.bdgame.sdk.internal;

import android.content.Context;

import org.json.JSONObject;

/** Ends the access token at the server. */
public class LogoutRequest extends FieldRequest<ResultData> {
	private LogoutRequest(Context ctx) {
		super(ctx, (short) 13);
	}

	public static LogoutRequest create(Context ctx, String token) {
		LogoutRequest request = new LogoutRequest(ctx);
		request.put("AccessToken", token);
		return request;
	}

	@Override
	protected ResultData parseValue(JSONObject bodyJson) {
		return new ResultData(bodyJson);
	}
}
