/*
 * A ListResult built directly from the answer's JSON.
 */
package com.baidu.bdgame.sdk.internal;

import org.json.JSONObject;

/** A page of the account's trade records. */
public class TradeRecordResult extends ListResult {
	TradeRecordResult(JSONObject json) {
		super(json);
	}
}
