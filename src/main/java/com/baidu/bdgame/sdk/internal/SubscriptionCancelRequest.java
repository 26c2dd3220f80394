/*
 * Order request id 64 with no parser; create puts SubscriptionID and OrderInfo after construction,
 * so both travel with the game's parameters and the server sign.
 */
package com.baidu.bdgame.sdk.internal;

import android.content.Context;

/** Cancels a subscription; orderInfo tells why. */
public class SubscriptionCancelRequest extends OrderRequest<Void> {
	private SubscriptionCancelRequest(Context ctx, SignApi<?> api, ServerSign sign) {
		super(ctx, 64, api, sign, null);
	}

	public static SubscriptionCancelRequest create(Context ctx, SignApi<?> api, ServerSign sign,
			Subscription subscription, String token, String orderInfo) {
		SubscriptionCancelRequest request = new SubscriptionCancelRequest(ctx, api, sign);
		request.put("SubscriptionID", subscription.id).put("OrderInfo", orderInfo);
		return request;
	}
}
