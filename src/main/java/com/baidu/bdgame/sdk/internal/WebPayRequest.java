/*
 * Order request id 49 that sends the game's parameters and server sign and parses its answer into
 * a WebPayResult.
 */
package com.baidu.bdgame.sdk.internal;

import android.content.Context;

/** Pays an order on the web. */
public class WebPayRequest extends OrderRequest<WebPayResult> {
	private WebPayRequest(Context ctx, SignApi<?> api, ServerSign sign) {
		super(ctx, 49, api, sign, WebPayResult::new);
	}

	public static WebPayRequest create(Context ctx, SignApi<?> api, ServerSign sign) {
		return new WebPayRequest(ctx, api, sign);
	}
}
