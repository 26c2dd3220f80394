/*
 * An order under request code 50 that OrderRequest fills and sends; a success body becomes a
 * RechargeResult.
 */
package com.baidu.bdgame.sdk.internal;

import android.content.Context;

/** Recharges the account. */
public class RechargeRequest extends OrderRequest<RechargeResult> {
	private RechargeRequest(Context ctx, SignApi<?> api, ServerSign sign) {
		super(ctx, 50, api, sign, RechargeResult::new);
	}

	public static RechargeRequest create(Context ctx, SignApi<?> api, ServerSign sign) {
		return new RechargeRequest(ctx, api, sign);
	}
}
