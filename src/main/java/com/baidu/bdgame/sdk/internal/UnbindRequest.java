/*
 * Builds field requests that carry AccessToken and AccountID, with the request code choosing which
 * unbind the server performs; parseValue reads nothing from the body and only updates the
 * in-memory session.
 */
package com.baidu.bdgame.sdk.internal;

import android.content.Context;

import org.json.JSONObject;

/**
 * Unbinds from the token's account (AccountID names it): create (code 18) its BDUSS, for a
 * logged-out session; createAlt (code 19) its phone, for a signed-in one.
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

	/** A phone unbind clears the current session's phone flag, as PhoneVerifyRequest sets it. */
	@Override
	protected Void parseValue(JSONObject bodyJson) {
		LoginResponse2 session = SdkManager.getInstance().getCurrentSession();
		// Only code 19, from createAlt, touches the phone flag; without a current session there is
		// nothing to update.
		if (getRequestCode() == 19 && session != null) {
			session.setHasPhone(false);
		}
		return null;
	}
}
