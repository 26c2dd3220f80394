/*
 * Single-method result interface shared by the SDK's asynchronous calls.
 */
package com.baidu.bdgame.sdk.internal;

/**
 * Receives the outcome of an SDK call: a code (0 for success), a message and the result.
 */
public interface Callback<T> {
	void onResult(int code, String message, T result);
}
