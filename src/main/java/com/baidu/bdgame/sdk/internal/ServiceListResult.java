/*
 * A ListResult built directly from the answer's JSON.
 */
package com.baidu.bdgame.sdk.internal;

import org.json.JSONObject;

/** The services offered. */
public class ServiceListResult extends ListResult {
	ServiceListResult(JSONObject json) {
		super(json);
	}
}
