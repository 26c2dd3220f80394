/*
 * An immutable product name and amount; DirectPayRequest puts them under ProductName and Amount.
 */
package com.baidu.bdgame.sdk.internal;

/** What a direct payment buys; the game hands it in through its SignApi. */
public class DirectPayParams {
	public final String productName;
	public final int amount;

	public DirectPayParams(String productName, int amount) {
		this.productName = productName;
		this.amount = amount;
	}
}
