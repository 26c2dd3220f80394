/*
 * Sends request code 14 with the token and the new password; on success the value stays null, as
 * parseValue's default gives.
 */
package com.baidu.bdgame.sdk.internal;

import android.content.Context;

/** Changes the account's password. */
public class ModifyRequest extends FieldRequest<Void> {
	private ModifyRequest(Context ctx) {
		super(ctx, (short) 14);
	}

	public static ModifyRequest create(Context ctx, String token, String newPassword) {
		ModifyRequest request = new ModifyRequest(ctx);
		request.put("AccessToken", token).put("NewPassword", newPassword);
		return request;
	}
}
