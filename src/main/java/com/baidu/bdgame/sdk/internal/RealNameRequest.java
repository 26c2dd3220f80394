/*
 * Every factory sends request code 12 with AccessToken and RealName, and the four-argument ones
 * add Password or IdCardNo. No value comes back on success.
 */
package com.baidu.bdgame.sdk.internal;

import android.content.Context;

/** Registers the account's real name; with a password, or with the id card number. */
public class RealNameRequest extends FieldRequest<Void> {
	private RealNameRequest(Context ctx, String token, String realName) {
		super(ctx, (short) 12);
		// A null token or real name is left out of the body rather than sent as null, so the
		// server sees the field as missing.
		put("AccessToken", token).put("RealName", realName);
	}

	public static RealNameRequest create(Context ctx, String token, String realName) {
		return new RealNameRequest(ctx, token, realName);
	}

	public static RealNameRequest create(Context ctx, String token, String realName, String password) {
		RealNameRequest request = new RealNameRequest(ctx, token, realName);
		request.put("Password", password);
		return request;
	}

	public static RealNameRequest createWithExtra(Context ctx, String token, String realName, String idCardNo) {
		RealNameRequest request = new RealNameRequest(ctx, token, realName);
		request.put("IdCardNo", idCardNo);
		return request;
	}
}
