/*
 * Wraps each request in a {"RequestCode", "Data"} JSON envelope and posts it with HttpClient.post
 * on a pooled thread, where the request also parses the answer. The outcome is posted to the main
 * thread only if the call is still in calls. Unlike with HttpClient, several requests may be in
 * flight at once, and their answers may arrive in any order.
 */
package com.baidu.bdgame.sdk.internal;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends requests to the game server off the main thread and delivers each answer on the main
 * thread: the errno and message of the server, or ERROR_NETWORK / ERROR_RESPONSE.
 */
public class RequestExecutor {
	public static final int ERROR_NETWORK = -1;
	public static final int ERROR_RESPONSE = -2;
	private static RequestExecutor instance;
	private final ExecutorService executor = Executors.newCachedThreadPool();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	/** Calls whose answers are still wanted; cancel() empties it. */
	private final Set<Object> calls = ConcurrentHashMap.newKeySet();

	public static synchronized RequestExecutor getInstance() {
		if (instance == null) {
			instance = new RequestExecutor();
		}
		return instance;
	}

	/**
	 * The callback's type is the caller's business: it gets the request's result value as is.
	 */
	@SuppressWarnings("unchecked")
	public <T> void execute(final BaseRequest<T> request, Callback<?> callback) {
		final Callback<Object> target = (Callback<Object>) callback;
		// A fresh identity object per call, so removing it on delivery runs the callback at most
		// once and lets cancel drop it.
		final Object call = new Object();
		calls.add(call);
		executor.execute(new Runnable() {
			@Override
			public void run() {
				final Result<String, T> result = new Result<String, T>(null, null);
				final int code = send(request, result);
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						// remove fails after cancel(), so a cancelled answer is thrown away; a
						// null callback still clears its entry.
						if (calls.remove(call) && target != null) {
							target.onResult(code, result.status, result.value);
						}
					}
				});
			}
		});
	}

	/** Drops every answer still in flight. */
	public void cancel() {
		// Drops only the calls started before this point; later execute calls register afresh.
		calls.clear();
	}

	private <T> int send(BaseRequest<T> request, Result<String, T> result) {
		JSONObject answer;
		try {
			JSONObject envelope = new JSONObject();
			envelope.put("RequestCode", request.getRequestCode());
			envelope.put("Data", request.buildRequestBody(request.getRequestContext()));
			// Any failure up to here, whether in building the body, sending, the HTTP status or
			// JSON parsing, ends as ERROR_NETWORK with the exception text as the status.
			answer = new JSONObject(HttpClient.post(request.getUrl(), "application/json; charset=utf-8", envelope.toString()));
		} catch (Exception e) {
			result.status = String.valueOf(e);
			return ERROR_NETWORK;
		}
		// A missing errno becomes ERROR_RESPONSE, whereas HttpClient.request reads it as 0.
		int errno = answer.optInt("errno", ERROR_RESPONSE);
		result.status = JsonUtil.getString(answer, "message");
		// A missing data object is replaced by an empty one, so parsers never see null, and
		// ObjectRequest then returns {} as its value.
		JSONObject body = answer.optJSONObject("data");
		// FieldRequest and its subclasses always return true, so for them the callback gets the
		// server's errno.
		if (!request.parseResponse(request.getRequestContext(), errno, result, body == null ? new JSONObject() : body)) {
			return ERROR_RESPONSE;
		}
		return errno;
	}
}
