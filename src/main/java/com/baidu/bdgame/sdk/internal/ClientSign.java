/*
 * Game-supplied signer: takes the request fields as one string and returns the signature.
 */
package com.baidu.bdgame.sdk.internal;

/** Handed in by the game: signs an order request's fields on the client. */
public interface ClientSign {
	String sign(String fields);
}
