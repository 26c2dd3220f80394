/*
 * Receives the errno and message of an error answer.
 */
package com.baidu.bdgame.sdk.internal;

/** Handed in by the game: told when the server answers an order request with an error. */
public interface ServerErrorHandler {
	void onServerError(int errno, String message);
}
