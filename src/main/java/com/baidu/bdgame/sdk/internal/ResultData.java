/*
 * Wraps an answer's JSON body; getString reads through JsonUtil, and toString gives the whole body
 * as JSON text.
 */
package com.baidu.bdgame.sdk.internal;

import org.json.JSONObject;

/**
 * The body of a server answer, read by name.
 */
public class ResultData {
	private final JSONObject body;

	public ResultData(JSONObject body) {
		this.body = body;
	}

	public String getString(String key) {
		return JsonUtil.getString(body, key);
	}

	@Override
	public String toString() {
		return body.toString();
	}
}
