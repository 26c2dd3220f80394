/*
 * A product read from JSON; a missing ID or Name gives an empty string, and a missing Price gives
 * 0.
 */
package com.baidu.bdgame.sdk.internal;

import org.json.JSONObject;

/** A product that can be subscribed to. */
public class SubscribeProduct {
	public final String id;
	public final String name;
	public final int price;

	SubscribeProduct(JSONObject json) {
		id = json.optString("ID");
		name = json.optString("Name");
		price = json.optInt("Price");
	}
}
