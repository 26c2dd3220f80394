/*
 * Base for every order. The constructor puts the session account and the server sign, setters add
 * OrderID, Mode and PayType, and buildRequestBody appends the client sign over the finished
 * fields. parseResponse lets the error handler see a failure before FieldRequest records the
 * result.
 */
package com.baidu.bdgame.sdk.internal;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.function.Function;

/**
 * An order of the current session (consume, payment, subscription): it sends the game's server
 * sign, order id and client sign, and tells the game's error handler of an error answer.
 */
public class OrderRequest<T> extends ApiRequest<T> {
	private ClientSign clientSign;
	private ServerErrorHandler errorHandler;

	OrderRequest(Context ctx, int requestCode, SignApi<?> api, ServerSign sign, Function<JSONObject, T> reader) {
		// The account is read from SdkManager when the request is built, not when it is sent.
		super(ctx, requestCode, SdkManager.getInstance().getAccountInfo(), api, reader);
		put("ServerSign", sign.getValue());
	}

	public void setOrderCreator(OrderCreator creator) {
		// createOrderId runs right away, once per call; calling this again replaces OrderID with a
		// new id.
		put("OrderID", creator.createOrderId());
	}

	/** Signs the fields as they stand when the request is sent. */
	public void setClientSign(ClientSign clientSign) {
		this.clientSign = clientSign;
	}

	public void setErrorHandler(ServerErrorHandler errorHandler) {
		this.errorHandler = errorHandler;
	}

	public void setMode(String mode) {
		put("Mode", mode);
	}

	public void setPayType(String payType) {
		put("PayType", payType);
	}

	@Override
	protected JSONObject buildRequestBody(RequestContext requestContext) throws JSONException {
		JSONObject body = super.buildRequestBody(requestContext);
		// The sign covers body.toString() as it stood without ClientSign. The ClientSign field is
		// then added to the request's own fields object.
		return clientSign == null ? body : body.put("ClientSign", clientSign.sign(body.toString()));
	}

	@Override
	protected boolean parseResponse(RequestContext requestContext, int errno, Result<String, T> status, JSONObject bodyJson) {
		if (errno != 0 && errorHandler != null) {
			// When sent through RequestExecutor, this runs on its pool thread, not the main
			// thread. status.status holds the server's message here, or null when the server sent
			// none.
			errorHandler.onServerError(errno, status.status);
		}
		// Still delegates, so the caller gets the errno and message even when a handler ran.
		return super.parseResponse(requestContext, errno, status, bodyJson);
	}
}
