/*
 * A background runner: execute hands the Callable to a shared pool and collects its value or its
 * exception message. deliver then posts the code, message and value to the main looper.
 */
package com.baidu.bdgame.sdk.internal;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs a Callable off the main thread and reports its value (code 0) or its failure (code -1) to
 * the callback on the main thread. A null callback is allowed.
 */
public class AsyncTask<T> {
	/**
	 * One cached pool serves all tasks; it makes threads as needed and reuses idle ones.
	 */
	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
	private final Callable<T> callable;
	private final Callback<T> callback;

	public AsyncTask(Callable<T> callable, Callback<T> callback) {
		this.callable = callable;
		this.callback = callback;
	}

	public void execute() {
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				int code = 0;
				String message = null;
				T value = null;
				try {
					value = callable.call();
				} catch (Exception e) {
					code = -1;
					// String.valueOf turns an exception with no message into the text "null".
					message = String.valueOf(e.getMessage());
				}
				// On failure, value stays null, so the callback gets code -1, the message and
				// null.
				deliver(code, message, value);
			}
		});
	}

	private void deliver(final int code, final String message, final T value) {
		if (callback == null) {
			return;
		}
		// Posting through the main looper's handler runs the callback on the main thread, even
		// though the work ran on a pool thread.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onResult(code, message, value);
			}
		});
	}
}
