/*
 * Collects a request's fields in one JSONObject that put fills and buildRequestBody hands out.
 * Every such request is posted as method 2 to Constants.BASE_URL with a fresh RequestContext. On
 * errno 0, parseResponse marks the status "ok" and asks parseValue for the value.
 */
package com.baidu.bdgame.sdk.internal;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A request whose body is a set of named fields and whose value is read from the answer's body
 * by parseValue. Subclasses hold only their factories, request codes and fields.
 */
public class FieldRequest<T> extends BaseRequest<T> {
	private final JSONObject fields = new JSONObject();

	protected FieldRequest(Context ctx, short requestCode) {
		super(ctx, Constants.BASE_URL, RequestContext.create());
		setMethod(2);
		setRequestCode(requestCode);
	}

	/** Adds a field; a null value leaves it out. */
	protected FieldRequest<T> put(String name, Object value) {
		try {
			fields.put(name, value);
		} catch (JSONException e) {
			// JSONObject.put throws for a null name or a non-finite number such as NaN. Rethrowing
			// it unchecked keeps the put chains in the factories free of try blocks.
			throw new IllegalArgumentException(name, e);
		}
		return this;
	}

	@Override
	protected JSONObject buildRequestBody(RequestContext requestContext) throws JSONException {
		// Returns the live fields object, not a copy, so anything a subclass adds to it, such as
		// OrderRequest's ClientSign, stays in the fields.
		return fields;
	}

	@Override
	protected boolean parseResponse(RequestContext requestContext, int errno, Result<String, T> status, JSONObject bodyJson) {
		if (errno == 0) {
			status.status = "ok";
			status.value = parseValue(bodyJson);
		}
		// Always true, so the sender reports the server's errno as it is. On a nonzero errno the
		// status keeps the server's message and the value stays as the caller set it.
		return true;
	}

	/** The result of a success; none by default. */
	protected T parseValue(JSONObject bodyJson) {
		return null;
	}
}
