/*
 * Sends request code 4 with no fields; ObjectRequest hands back the answer's body object as the
 * value.
 */
package com.baidu.bdgame.sdk.internal;

import android.content.Context;

/** Asks the server for the SDK's start-up settings. */
public class InitRequest extends ObjectRequest {
	private InitRequest(Context ctx) {
		super(ctx, (short) 4);
	}

	public static InitRequest create(Context ctx) {
		return new InitRequest(ctx);
	}
}
