/*
 * OrderRequest.setOrderCreator calls it once and puts the id in OrderID.
 */
package com.baidu.bdgame.sdk.internal;

/** Handed in by the game: creates the id of each order it sends. */
public interface OrderCreator {
	String createOrderId();
}
