/*
 * Adds nothing to OrderResult; the type alone marks a coin purchase.
 */
package com.baidu.bdgame.sdk.internal;

import org.json.JSONObject;

/** A paid purchase of game coins. */
public class GameCoinResult extends OrderResult {
	GameCoinResult(JSONObject json) {
		super(json);
	}
}
