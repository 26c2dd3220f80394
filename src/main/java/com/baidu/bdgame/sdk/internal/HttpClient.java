package com.baidu.bdgame.sdk.internal;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Posts params on one background thread, reports on the main thread. Answers are {"errno", "msg",
 * "data"}; a nonzero errno is the detail code, a failed request or unreadable answer 1001.
 */
public class HttpClient {
	private static final HttpClient INSTANCE = new HttpClient();
	private final ExecutorService executor = Executors.newSingleThreadExecutor();

	public static HttpClient getInstance() {
		return INSTANCE;
	}

	public void request(final String url, final int requestId, final String params, final RequestCallback callback) {
		callback.onStatus(RequestStatus.STARTED, requestId);
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setDoOutput(true);
					conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
					OutputStream out = conn.getOutputStream();
					out.write(params.getBytes("UTF-8"));
					out.close();
					Scanner in = new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A");
					JSONObject json = new JSONObject(in.next());
					in.close();
					int errno = json.optInt("errno");
					Response response = errno != 0 ? null : requestId == 69 || requestId == 74
							? new ListResponse(json.getJSONArray("data")) : new Response();
					deliver(requestId, callback, response, errno, json.optString("msg"));
				} catch (Exception e) {
					deliver(requestId, callback, null, 1001, String.valueOf(e));
				}
			}
		});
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
					callback.onError(requestId, 0, code, message);
				}
			}
		});
	}
}
