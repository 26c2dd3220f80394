/*
 * Api request id 63, sent with the caller's access token and the game's parameters, naming the
 * subscription by SubscriptionID; no parser is passed for its answer.
 */
package com.baidu.bdgame.sdk.internal;

import android.content.Context;

/** Binds a subscription to the account, which renews it from then on. */
public class SubscriptionBindRequest extends ApiRequest<Void> {
	private SubscriptionBindRequest(Context ctx, SignApi<?> api, Subscription subscription, String token) {
		super(ctx, 63, token, api, null);
		put("SubscriptionID", subscription.id);
	}

	public static SubscriptionBindRequest create(Context ctx, SignApi<?> api, Subscription subscription, String token) {
		return new SubscriptionBindRequest(ctx, api, subscription, token);
	}
}
