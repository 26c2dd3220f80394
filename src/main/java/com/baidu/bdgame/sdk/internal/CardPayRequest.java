/*
 * Card payment order: it passes request code 53, the game's SignApi and the ServerSign to
 * OrderRequest, and reads the success body into a CardPayResult.
 */
package com.baidu.bdgame.sdk.internal;

import android.content.Context;

/** Pays an order by card. */
public class CardPayRequest extends OrderRequest<CardPayResult> {
	private CardPayRequest(Context ctx, SignApi<?> api, ServerSign sign) {
		super(ctx, 53, api, sign, CardPayResult::new);
	}

	public static CardPayRequest create(Context ctx, SignApi<?> api, ServerSign sign) {
		return new CardPayRequest(ctx, api, sign);
	}
}
