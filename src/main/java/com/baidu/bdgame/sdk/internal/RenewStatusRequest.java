/*
 * Sends request code 65 with the token, the sign API and the product's id, so product must not be
 * null. No reader is given, so only the errno answers.
 */
package com.baidu.bdgame.sdk.internal;

import android.content.Context;

/** Whether the account renews a product: errno 0 when a bound subscription of it does. */
public class RenewStatusRequest extends ApiRequest<Void> {
	private RenewStatusRequest(Context ctx, SignApi<?> api, SubscribeProduct product, String token) {
		super(ctx, 65, token, api, null);
		put("ProductID", product.id);
	}

	public static RenewStatusRequest create(Context ctx, SignApi<?> api, SubscribeProduct product, String token) {
		return new RenewStatusRequest(ctx, api, product, token);
	}
}
