/*
 * Builds the password reset request, id 16, from an access token and the new password; create is
 * the only way in, since the constructor is private.
 */
package com.baidu.bdgame.sdk.internal;

import android.content.Context;

/** Resets the password of an account that has a phone, to the password given. */
public class ResetRequest extends FieldRequest<Void> {
	private ResetRequest(Context ctx) {
		super(ctx, (short) 16);
	}

	public static ResetRequest create(Context ctx, String token, String newPassword) {
		ResetRequest request = new ResetRequest(ctx);
		request.put("AccessToken", token).put("NewPassword", newPassword);
		return request;
	}
}
