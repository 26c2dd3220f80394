/*
 * Api request id 56 that sends StartDate, EndDate, Page and Size as strings, with no game
 * parameters; page 2 of size 2 over three records holds only the third.
 */
package com.baidu.bdgame.sdk.internal;

import android.content.Context;

/** A page of the account's trade records between two dates. */
public class TradeRecordRequest extends ApiRequest<TradeRecordResult> {
	private TradeRecordRequest(Context ctx, String token) {
		super(ctx, 56, token, null, TradeRecordResult::new);
	}

	public static TradeRecordRequest create(Context ctx, String token, String from, String to, String page, String size) {
		TradeRecordRequest request = new TradeRecordRequest(ctx, token);
		request.put("StartDate", from).put("EndDate", to).put("Page", page).put("Size", size);
		return request;
	}
}
