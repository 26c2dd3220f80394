/*
 * Consume order whose success body is read into a ConsumeResult; the game's SignApi and ServerSign
 * pass straight to OrderRequest.
 */
package com.baidu.bdgame.sdk.internal;

import android.content.Context;

/** Consumes an order: create, createWithMode and createVariant differ in request code only. */
public class ConsumeRequest extends OrderRequest<ConsumeResult> {
	private ConsumeRequest(Context ctx, int requestCode, SignApi<?> api, ServerSign sign) {
		super(ctx, requestCode, api, sign, ConsumeResult::new);
	}

	public static ConsumeRequest create(Context ctx, SignApi<?> api, ServerSign sign) {
		// Request code 46; createWithMode uses 47 and createVariant uses 48.
		return new ConsumeRequest(ctx, 46, api, sign);
	}

	public static ConsumeRequest createWithMode(Context ctx, SignApi<?> api, ServerSign sign) {
		return new ConsumeRequest(ctx, 47, api, sign);
	}

	public static ConsumeRequest createVariant(Context ctx, SignApi<?> api, ServerSign sign) {
		return new ConsumeRequest(ctx, 48, api, sign);
	}
}
