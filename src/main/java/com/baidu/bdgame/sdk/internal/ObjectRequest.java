/*
 * Base for requests that want the whole answer: on errno 0 the value is the body object itself, or
 * an empty one when the answer had no data.
 */
package com.baidu.bdgame.sdk.internal;

import android.content.Context;

import org.json.JSONObject;

/**
 * A field request whose result is the answer's body.
 */
public class ObjectRequest extends FieldRequest<Object> {
	protected ObjectRequest(Context ctx, short requestCode) {
		super(ctx, requestCode);
	}

	@Override
	protected Object parseValue(JSONObject bodyJson) {
		return bodyJson;
	}
}
