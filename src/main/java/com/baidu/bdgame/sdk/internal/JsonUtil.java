/*
 * Readers for JSONObject fields that take a null object and return null rather than a default.
 */
package com.baidu.bdgame.sdk.internal;

import org.json.JSONObject;

public class JsonUtil {
	/** The value as a string, or null when the key is absent or null. */
	public static String getString(JSONObject json, String key) {
		// isNull is true for a missing key and for JSON null. Other values are turned into text,
		// so 7 reads as "7".
		return json == null || json.isNull(key) ? null : json.optString(key);
	}

	/** The value when it is a number, otherwise null. */
	public static Number getNumber(JSONObject json, String key) {
		Object value = json == null ? null : json.opt(key);
		// A quoted number such as "7" is a String, not a Number, and so gives null.
		return value instanceof Number ? (Number) value : null;
	}
}
