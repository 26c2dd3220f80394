/*
 * Adds nothing to OrderResult; only the type differs.
 */
package com.baidu.bdgame.sdk.internal;

import org.json.JSONObject;

/** A paid direct or channel payment. */
public class PayOrderResult extends OrderResult {
	PayOrderResult(JSONObject json) {
		super(json);
	}
}
