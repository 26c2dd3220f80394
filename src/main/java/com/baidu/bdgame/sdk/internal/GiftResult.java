/*
 * Adds nothing to ListResult; its Total and Items are read the same way.
 */
package com.baidu.bdgame.sdk.internal;

import org.json.JSONObject;

/** The gifts that match a request. */
public class GiftResult extends ListResult {
	GiftResult(JSONObject json) {
		super(json);
	}
}
