/*
 * A MainThreadDispatcher that games subclass, passing the Context through unchanged.
 */
package com.baidu.bdgame.sdk.internal;

import android.content.Context;

/**
 * A task that a game hands to GameSdk.startTask: its hooks run on the main looper.
 */
public abstract class TaskConfig extends MainThreadDispatcher {
	public TaskConfig(Context context) {
		super(context);
	}
}
