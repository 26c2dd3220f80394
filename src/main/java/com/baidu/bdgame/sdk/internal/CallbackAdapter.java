/*
 * Null-safe forwarder: callers may always call onResult, and a subclass can override it to act on
 * a result before passing it on.
 */
package com.baidu.bdgame.sdk.internal;

/**
 * Forwards each result to the wrapped callback. A null callback is allowed; results then go
 * nowhere.
 */
public class CallbackAdapter<T> implements Callback<T> {
	private final Callback<T> callback;

	public CallbackAdapter(Callback<T> callback) {
		this.callback = callback;
	}

	@Override
	public void onResult(int code, String message, T result) {
		if (callback != null) {
			callback.onResult(code, message, result);
		}
	}
}
