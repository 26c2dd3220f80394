/*
 * Channel payment order with request code 54; its answer is read into a PayOrderResult.
 */
package com.baidu.bdgame.sdk.internal;

import android.content.Context;

/** Pays through the billing of a channel, by the mode and pay type that are set. */
public class ChannelPayRequest extends OrderRequest<PayOrderResult> {
	private ChannelPayRequest(Context ctx, ChannelPayParams params, ServerSign sign) {
		// No SignApi is passed on; create has unpacked its params, and they are put here as the
		// ChannelID and Amount fields.
		super(ctx, 54, null, sign, PayOrderResult::new);
		put("ChannelID", params.channelId).put("Amount", params.amount);
	}

	public static ChannelPayRequest create(Context ctx, SignApi<ChannelPayParams> api, ServerSign sign) {
		// getParams is read once, at creation.
		return new ChannelPayRequest(ctx, api.getParams(), sign);
	}
}
