/*
 * Base for tasks whose lifecycle hooks must run on the UI thread. Each package-private dispatch
 * method posts one hook to a Handler on the main looper, so it may be called from any thread; the
 * hook runs later, in posting order. Every hook receives the application context captured at
 * construction. An Exception thrown by a hook is printed and swallowed instead of reaching the
 * main loop. onStop has an empty default; the other hooks must be implemented.
 */
package com.baidu.bdgame.sdk.internal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public abstract class MainThreadDispatcher implements TaskHandle {
    private Context appContext;
    /**
     * Bound to the main looper at construction, so a dispatcher built on a worker thread still
     * posts to the UI thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public MainThreadDispatcher(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * 默认为空实现,子类可重载此方法
     */
    protected void onStop(Context app) {
    }

    final void dispatchStart() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    onStart(appContext);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    final void dispatchStop() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    onStop(appContext);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    final void dispatchError(final int code, final String message) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    onError(appContext, code, message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    final void dispatchFinish() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    onFinish(appContext);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 此方法在UI线程中执行
     */
    protected abstract void onStart(Context app);

    /**
     * 此方法在UI线程中执行
     */
    protected abstract void onError(Context app, int code, String message);

    /**
     * 此方法在UI线程中执行
     */
    protected abstract void onFinish(Context app);
}
