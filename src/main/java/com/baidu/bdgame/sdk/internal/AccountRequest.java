/*
 * Builds the account registration request; the constructor is private, so create is the only way
 * to get one.
 */
package com.baidu.bdgame.sdk.internal;

import android.content.Context;

/** Registers an account with a user id and password. */
public class AccountRequest extends ObjectRequest {
	private AccountRequest(Context ctx) {
		// Every instance carries request code 9.
		super(ctx, (short) 9);
	}

	public static AccountRequest create(Context ctx, String userId, String password, String displayName) {
		AccountRequest request = new AccountRequest(ctx);
		// The userId goes under the UserName key.
		request.put("UserName", userId).put("Password", password).put("DisplayName", displayName);
		return request;
	}
}
