/*
 * Adds nothing to OrderResult; only its type tells it apart.
 */
package com.baidu.bdgame.sdk.internal;

import org.json.JSONObject;

/** A paid payment of another kind. */
public class GenericPayResult extends OrderResult {
	GenericPayResult(JSONObject json) {
		super(json);
	}
}
