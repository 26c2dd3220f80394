/*
 * An OrderResult built directly from the answer's JSON.
 */
package com.baidu.bdgame.sdk.internal;

import org.json.JSONObject;

/** A paid web payment. */
public class WebPayResult extends OrderResult {
	WebPayResult(JSONObject json) {
		super(json);
	}
}
