/*
 * Both factories send the same token and Request field and differ only in the request code, 58 or
 * 59. No sign API is used, and a success body becomes a GiftResult.
 */
package com.baidu.bdgame.sdk.internal;

import android.content.Context;

/** The gifts, or with createSecondary the secondary gifts, that match the request. */
public class GiftRequest extends ApiRequest<GiftResult> {
	private GiftRequest(Context ctx, int requestCode, String token, String request) {
		super(ctx, requestCode, token, null, GiftResult::new);
		put("Request", request);
	}

	public static GiftRequest create(Context ctx, String token, String request) {
		return new GiftRequest(ctx, 58, token, request);
	}

	public static GiftRequest createSecondary(Context ctx, String token, String request) {
		return new GiftRequest(ctx, 59, token, request);
	}
}
