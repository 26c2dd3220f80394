/*
 * Order result for card payments, built from the answer's JSON body.
 */
package com.baidu.bdgame.sdk.internal;

import org.json.JSONObject;

/** A paid card payment. */
public class CardPayResult extends OrderResult {
	CardPayResult(JSONObject json) {
		super(json);
	}
}
