/*
 * Holds a subscription id and plan; the JSON constructor reads SubscriptionID and Plan, with empty
 * strings for missing keys.
 */
package com.baidu.bdgame.sdk.internal;

import org.json.JSONObject;

/** A subscription of the account and its plan; a game may keep its id and hand it back later. */
public class Subscription {
	public final String id;
	public final String plan;

	public Subscription(String id, String plan) {
		this.id = id;
		this.plan = plan;
	}

	Subscription(JSONObject json) {
		this(json.optString("SubscriptionID"), json.optString("Plan"));
	}
}
