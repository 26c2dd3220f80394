/*
 * Sends request code 6 with the session's token and user name plus the caller's extra text; the
 * answer's body object is returned as the value.
 */
package com.baidu.bdgame.sdk.internal;

import android.content.Context;

/** Logs a signed-in user in to payment: the server answers a pay token. */
public class LoginRequest extends ObjectRequest {
	private LoginRequest(Context ctx) {
		super(ctx, (short) 6);
	}

	public static LoginRequest create(Context ctx, LoginInfo session, String extra) {
		LoginRequest request = new LoginRequest(ctx);
		// A null token, name or extra is simply absent from the body, so a login with no extra
		// sends just two fields.
		request.put("AccessToken", session.getAccessToken()).put("UserName", session.getUserName()).put("Extra", extra);
		return request;
	}
}
