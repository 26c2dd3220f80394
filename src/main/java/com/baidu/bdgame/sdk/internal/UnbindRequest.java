package com.baidu.bdgame.sdk.internal;

import android.content.Context;

/**
 * Removes an account id from the accounts bound to the token's account: create for a logged-out
 * session, createAlt for a signed-in one.
 */
public class UnbindRequest extends FieldRequest<Void> {
	private UnbindRequest(Context ctx, short requestCode, String token, String accountId) {
		super(ctx, requestCode);
		put("AccessToken", token).put("AccountID", accountId);
	}

	public static UnbindRequest create(Context ctx, String token, String accountId) {
		return new UnbindRequest(ctx, (short) 18, token, accountId);
	}

	public static UnbindRequest createAlt(Context ctx, String token, String accountId) {
		return new UnbindRequest(ctx, (short) 19, token, accountId);
	}
}
