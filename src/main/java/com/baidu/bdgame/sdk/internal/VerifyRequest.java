/*
 * Field request id 17 that carries AccessToken, GameID and Time as strings, exactly as the caller
 * passes them; its answer has no value type.
 */
package com.baidu.bdgame.sdk.internal;

import android.content.Context;

/** Verifies the SDK's start for a game id, at a client time the server checks. */
public class VerifyRequest extends FieldRequest<Void> {
	private VerifyRequest(Context ctx) {
		super(ctx, (short) 17);
	}

	public static VerifyRequest create(Context ctx, String token, String gameId, String time) {
		VerifyRequest request = new VerifyRequest(ctx);
		request.put("AccessToken", token).put("GameID", gameId).put("Time", time);
		return request;
	}
}
