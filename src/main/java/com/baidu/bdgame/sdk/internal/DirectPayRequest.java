/*
 * Direct payment order with request code 52; its answer is read into a PayOrderResult.
 */
package com.baidu.bdgame.sdk.internal;

import android.content.Context;

/** Pays a product straight away, by the mode and pay type that are set. */
public class DirectPayRequest extends OrderRequest<PayOrderResult> {
	private DirectPayRequest(Context ctx, DirectPayParams params, ServerSign sign) {
		// No SignApi goes to OrderRequest; create has unpacked its params, and they become the
		// ProductName and Amount fields.
		super(ctx, 52, null, sign, PayOrderResult::new);
		put("ProductName", params.productName).put("Amount", params.amount);
	}

	public static DirectPayRequest create(Context ctx, SignApi<DirectPayParams> api, ServerSign sign) {
		return new DirectPayRequest(ctx, api.getParams(), sign);
	}
}
