/*
 * Adapts a MainThreadDispatcher to TaskHandle: start dispatches the start hook, and stop halts the
 * task before dispatching its stop hook, in that order.
 */
package com.baidu.bdgame.sdk.internal;

import android.content.Context;

/**
 * Starts a task's hooks on the main looper; stopping stops the task and then runs its onStop.
 */
public class SdkTask implements TaskHandle {
	private final MainThreadDispatcher task;

	public SdkTask(Context context, MainThreadDispatcher task) {
		this.task = task;
	}

	public void start() {
		task.dispatchStart();
	}

	@Override
	public void stop() {
		task.stop();
		task.dispatchStop();
	}
}
