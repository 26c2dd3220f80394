/*
 * Supplies the game's parameters, of type T, for one request.
 */
package com.baidu.bdgame.sdk.internal;

/** Handed in by the game: the parameters of what it asks for, sent as the request's Params. */
public interface SignApi<T> {
	T getParams();
}
