/*
 * Base of every game-server request. It keeps the application context, the URL and the shared
 * RequestContext, plus a method and a request code set after construction. Subclasses override
 * buildRequestBody to fill the body and parseResponse to turn the answer into a result. The param
 * helpers format the error texts they return.
 */
package com.baidu.bdgame.sdk.internal;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One request to the game server: RequestExecutor posts its code and body to its URL, then hands
 * the answer's errno and body to parseResponse.
 */
public abstract class BaseRequest<T> {
	private final Context context;
	private final String baseUrl;
	private final RequestContext requestContext;
	private int method;
	/**
	 * 0 until setRequestCode is called.
	 */
	private short requestCode;

	protected BaseRequest(Context ctx, String baseUrl, RequestContext requestContext) {
		// The application context is kept, so a request never holds on to an Activity.
		this.context = ctx.getApplicationContext();
		this.baseUrl = baseUrl;
		this.requestContext = requestContext;
	}

	public void setMethod(int method) {
		this.method = method;
	}

	public void setRequestCode(short requestCode) {
		this.requestCode = requestCode;
	}

	public short getRequestCode() {
		return requestCode;
	}

	public Context getContext() {
		return context;
	}

	String getUrl() {
		return baseUrl;
	}

	RequestContext getRequestContext() {
		return requestContext;
	}

	protected JSONObject buildRequestBody(RequestContext requestContext) throws JSONException {
		// The default body is empty, so a request that adds no fields sends {}.
		return new JSONObject();
	}

	/**
	 * status arrives holding the server's message. Returning false reports status as an error.
	 */
	protected boolean parseResponse(RequestContext requestContext, int errno, Result<String, T> status, JSONObject bodyJson) {
		// The default accepts every answer and leaves status untouched.
		return true;
	}

	protected String missingParam(String name) {
		// e.g. missingParam("Amount") gives "missing param: Amount".
		return "missing param: " + name;
	}

	protected String invalidParam(String name) {
		return "invalid param: " + name;
	}

	protected String unsupportedParam(String name) {
		return "unsupported param: " + name;
	}
}
