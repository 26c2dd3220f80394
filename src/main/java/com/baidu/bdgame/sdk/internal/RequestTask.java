/*
 * Bridges a request into the main-thread lifecycle. When dispatchStart runs onStart, the request
 * goes to the shared RequestExecutor with the callback. dispatchError reports a null result to the
 * callback, stop cancels through the executor, and onFinish does nothing.
 */
package com.baidu.bdgame.sdk.internal;

import android.content.Context;

public class RequestTask<T> extends MainThreadDispatcher {
    private Callback<T> callback;
    private BaseRequest<T> request;
    private RequestExecutor executor;

    public RequestTask(Context context, BaseRequest<T> request, Callback<T> callback) {
        super(context);
        this.request = request;
        this.callback = callback;
    }

    @Override
    protected final void onError(Context app, int code, String message) {
        // With a null callback, errors are dropped silently.
        if (callback != null) {
            callback.onResult(code, message, null);
        }
    }

    @Override
    protected final void onFinish(Context app) {
    }

    @Override
    protected final void onStart(Context app) {
        // executor is set only here. Calling stop before onStart has run does nothing.
        executor = RequestExecutor.getInstance();
        executor.execute(request, callback);
    }

    @Override
    public final void stop() {
        if (executor != null) {
            executor.cancel();
            executor = null;
        }
    }
}
