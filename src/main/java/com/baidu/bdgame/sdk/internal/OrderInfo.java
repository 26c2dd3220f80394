/*
 * A missing Count reads as 0; a missing or null LastOrderID stays null rather than empty text.
 */
package com.baidu.bdgame.sdk.internal;

import org.json.JSONObject;

/** How many orders the session's account sent, and the last one's id. */
public class OrderInfo {
	public final int count;
	public final String lastOrderId;

	OrderInfo(JSONObject json) {
		count = json.optInt("Count");
		lastOrderId = JsonUtil.getString(json, "LastOrderID");
	}
}
