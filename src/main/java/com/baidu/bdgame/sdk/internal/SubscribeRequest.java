/*
 * Order request id 61 that adds the product's id as ProductID to the game's parameters and parses
 * its answer into a Subscription.
 */
package com.baidu.bdgame.sdk.internal;

import android.content.Context;

/** Subscribes to a product. */
public class SubscribeRequest extends OrderRequest<Subscription> {
	private SubscribeRequest(Context ctx, SubscribeProduct product, SignApi<?> api, ServerSign sign) {
		super(ctx, 61, api, sign, Subscription::new);
		put("ProductID", product.id);
	}

	public static SubscribeRequest create(Context ctx, SubscribeProduct product, SignApi<?> api, ServerSign sign) {
		return new SubscribeRequest(ctx, product, api, sign);
	}
}
