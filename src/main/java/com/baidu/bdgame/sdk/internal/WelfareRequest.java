/*
 * Api request id 57 with no game parameters; unlike TradeRecordRequest, it puts Page and Size as
 * ints beside StartDate and EndDate.
 */
package com.baidu.bdgame.sdk.internal;

import android.content.Context;

/** A page of the welfare offered between two dates. */
public class WelfareRequest extends ApiRequest<WelfareResult> {
	private WelfareRequest(Context ctx, String token) {
		super(ctx, 57, token, null, WelfareResult::new);
	}

	public static WelfareRequest create(Context ctx, String token, String from, String to, int page, int size) {
		WelfareRequest request = new WelfareRequest(ctx, token);
		request.put("StartDate", from).put("EndDate", to).put("Page", page).put("Size", size);
		return request;
	}
}
