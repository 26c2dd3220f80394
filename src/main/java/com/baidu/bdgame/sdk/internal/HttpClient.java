/*
 * Runs form-encoded POSTs one at a time on a single worker thread and hands each outcome back
 * through a RequestCallback. request reports STARTED at once, post does the blocking exchange, and
 * deliver reports FINISHED on the main thread, then either onSuccess with a ListResponse or
 * onError. RequestExecutor also calls post directly for its JSON requests.
 */
package com.baidu.bdgame.sdk.internal;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Posts params on one background thread, reports on the main thread. Answers are {"errno", "msg",
 * "data"}; a nonzero errno is the detail code, a failed request or unreadable answer 1001.
 */
public class HttpClient {
	private static final HttpClient INSTANCE = new HttpClient();
	/**
	 * With only one worker thread, requests made through request() run strictly in the order they
	 * were queued.
	 */
	private final ExecutorService executor = Executors.newSingleThreadExecutor();

	public static HttpClient getInstance() {
		return INSTANCE;
	}

	public void request(final String url, final int requestId, final String params, final RequestCallback callback) {
		// Reported on the caller's thread before any network work, while FINISHED always comes
		// later on the main thread.
		callback.onStatus(RequestStatus.STARTED, requestId);
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject json = new JSONObject(post(url, "application/x-www-form-urlencoded", params));
					int errno = json.optInt("errno");
					// optInt gives 0 when errno is missing, so such an answer counts as a success
					// and must then carry a data array. If it lacks one, getJSONArray throws and
					// the catch turns it into 1001.
					Response response = errno != 0 ? null : new ListResponse(json.getJSONArray("data"));
					deliver(requestId, callback, response, errno, json.optString("msg"));
				} catch (Exception e) {
					// The same 1001 covers connection failures, HTTP error statuses
					// (HttpURLConnection.getInputStream throws for them), unparsable JSON and bad
					// list items. The message is the exception's toString.
					deliver(requestId, callback, null, 1001, String.valueOf(e));
				}
			}
		});
	}

	/** Posts the body and returns the answer's text; the request thread waits for it. */
	static String post(String url, String contentType, String body) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(10000);
		connection.setReadTimeout(20000);
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", contentType);
		try (OutputStream out = connection.getOutputStream()) {
			out.write(body.getBytes(StandardCharsets.UTF_8));
		}
		try (InputStream in = connection.getInputStream()) {
			ByteArrayOutputStream answer = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1; ) {
				answer.write(buffer, 0, n);
			}
			// Decoding only once every byte is in keeps a multi-byte UTF-8 character from being
			// split across two 4096-byte reads.
			return answer.toString("UTF-8");
		} finally {
			connection.disconnect();
		}
	}

	private void deliver(final int requestId, final RequestCallback callback, final Response response,
			final int code, final String message) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onStatus(RequestStatus.FINISHED, requestId);
				if (response != null) {
					callback.onSuccess(requestId, response, code);
				} else {
					// The what argument is always 0 here; the detail code is the server's errno or
					// 1001.
					callback.onError(requestId, 0, code, message);
				}
			}
		});
	}
}
