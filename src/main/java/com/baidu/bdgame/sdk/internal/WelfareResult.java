/*
 * A ListResult built directly from the answer's JSON.
 */
package com.baidu.bdgame.sdk.internal;

import org.json.JSONObject;

/** A page of the welfare offered. */
public class WelfareResult extends ListResult {
	WelfareResult(JSONObject json) {
		super(json);
	}
}
