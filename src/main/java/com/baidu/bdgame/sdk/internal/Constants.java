/*
 * Shared constants of the game SDK's request layer.
 */
package com.baidu.bdgame.sdk.internal;

public class Constants {
	/** The game server's request endpoint; every request posts its code and body here. */
	public static final String BASE_URL = "http://games-api.example/unionsdk/api";
}
