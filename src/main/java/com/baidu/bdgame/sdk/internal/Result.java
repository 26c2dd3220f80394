/*
 * A mutable pair of a status and a value, both public fields.
 */
package com.baidu.bdgame.sdk.internal;

public class Result<S, V> {
	public S status;
	public V value;

	public Result(S status, V value) {
		this.status = status;
		this.value = value;
	}
}
