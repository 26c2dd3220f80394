/*
 * An order under request code 55 that OrderRequest fills with the session and the server sign; a
 * success body is read into a GenericPayResult.
 */
package com.baidu.bdgame.sdk.internal;

import android.content.Context;

/** Pays an order of any other kind. */
public class GenericPayRequest extends OrderRequest<GenericPayResult> {
	private GenericPayRequest(Context ctx, SignApi<?> api, ServerSign sign) {
		super(ctx, 55, api, sign, GenericPayResult::new);
	}

	public static GenericPayRequest create(Context ctx, SignApi<?> api, ServerSign sign) {
		return new GenericPayRequest(ctx, api, sign);
	}
}
