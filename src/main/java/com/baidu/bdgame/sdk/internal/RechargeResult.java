/*
 * Adds nothing to OrderResult; the type alone marks a recharge.
 */
package com.baidu.bdgame.sdk.internal;

import org.json.JSONObject;

/** A paid recharge. */
public class RechargeResult extends OrderResult {
	RechargeResult(JSONObject json) {
		super(json);
	}
}
