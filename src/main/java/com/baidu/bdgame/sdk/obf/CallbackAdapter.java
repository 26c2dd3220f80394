/*
 * Subclasses the internal CallbackAdapter under the same name and forwards the game's callback to
 * its constructor unchanged.
 */
package com.baidu.bdgame.sdk.obf;

import com.baidu.bdgame.sdk.internal.Callback;

/**
 * GameSdk's adapter: hands a result of type A to the game's callback. B names the kind of data
 * that the server answers for the call.
 */
public class CallbackAdapter<A, B> extends com.baidu.bdgame.sdk.internal.CallbackAdapter<A> {
	public CallbackAdapter(Callback<A> callback) {
		super(callback);
	}
}
