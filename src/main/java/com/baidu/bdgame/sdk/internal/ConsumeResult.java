/*
 * Order result for consumes, built from the answer's JSON body.
 */
package com.baidu.bdgame.sdk.internal;

import org.json.JSONObject;

/** A paid consume. */
public class ConsumeResult extends OrderResult {
	ConsumeResult(JSONObject json) {
		super(json);
	}
}
