/*
 * Holds a settable sign beside a default that subclasses supply; the value stays null until
 * setValue.
 */
package com.baidu.bdgame.sdk.internal;

/** Handed in by the game: the server sign that an order request sends. */
public abstract class ServerSign {
	private String value;

	public abstract String getDefaultValue();

	public void setValue(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
