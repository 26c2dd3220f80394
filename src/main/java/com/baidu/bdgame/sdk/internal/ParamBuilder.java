/*
 * Both public builders encode the same way, and the map's iteration order sets the order of the
 * pairs.
 */
package com.baidu.bdgame.sdk.internal;

import android.net.Uri;

import java.util.Map;

/** Encodes a request's params as an application/x-www-form-urlencoded body. */
public class ParamBuilder {
	private static final ParamBuilder INSTANCE = new ParamBuilder();

	public static ParamBuilder getInstance() {
		return INSTANCE;
	}

	public String buildVipParams(Map<String, String> params) {
		return encode(params);
	}

	public String buildVoucherParams(Map<String, String> params) {
		return encode(params);
	}

	private String encode(Map<String, String> params) {
		Uri.Builder b = new Uri.Builder();
		for (Map.Entry<String, String> e : params.entrySet()) {
			// Uri.Builder percent-encodes each key and value, so {"a b": "x&y"} becomes
			// a%20b=x%26y.
			b.appendQueryParameter(e.getKey(), e.getValue());
		}
		return b.build().getEncodedQuery();
	}
}
