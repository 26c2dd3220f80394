/*
 * Subscription order with request code 62; its success body is read into a Subscription.
 */
package com.baidu.bdgame.sdk.internal;

import android.content.Context;

/** Subscribes to a plan of the game's own: scheme, period type and number, extra parameter. */
public class CustomSubscribeRequest extends OrderRequest<Subscription> {
	private CustomSubscribeRequest(Context ctx, SignApi<?> api, ServerSign sign) {
		super(ctx, 62, api, sign, Subscription::new);
	}

	public static CustomSubscribeRequest create(Context ctx, SignApi<?> api, ServerSign sign) {
		return new CustomSubscribeRequest(ctx, api, sign);
	}

	/**
	 * Each setter puts one string field into the request, so call them before the request is sent.
	 */
	public void setSchemeType(String schemeType) {
		put("SchemeType", schemeType);
	}

	public void setPeriodType(String periodType) {
		put("PeriodType", periodType);
	}

	public void setPeriodNumber(String periodNumber) {
		put("PeriodNumber", periodNumber);
	}

	public void setExtendParam(String extendParam) {
		put("ExtendParam", extendParam);
	}
}
