/*
 * A missing OrderID reads as empty text, not null.
 */
package com.baidu.bdgame.sdk.internal;

import org.json.JSONObject;

/** The answer to a paid order. */
public class OrderResult {
	public final String orderId;

	OrderResult(JSONObject json) {
		orderId = json.optString("OrderID");
	}
}
