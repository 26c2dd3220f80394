/*
 * Sends request code 7 with ProductID, AccountID and AutoLoginSign. credentials must not be null,
 * and a null pid or credential value drops that field.
 */
package com.baidu.bdgame.sdk.internal;

import android.content.Context;

/** Pays the product pid with an account's auto-login credentials. */
public class PaymentRequest extends ObjectRequest {
	private PaymentRequest(Context ctx) {
		super(ctx, (short) 7);
	}

	public static PaymentRequest create(Context ctx, String pid, AccountCredentials credentials) {
		PaymentRequest request = new PaymentRequest(ctx);
		request.put("ProductID", pid).put("AccountID", credentials.getAccountId()).put("AutoLoginSign", credentials.getAutoLoginSign());
		return request;
	}
}
