/*
 * An order under request code 51 that OrderRequest fills and sends; a success body becomes a
 * GameCoinResult.
 */
package com.baidu.bdgame.sdk.internal;

import android.content.Context;

/** Buys game coins. */
public class GameCoinRequest extends OrderRequest<GameCoinResult> {
	private GameCoinRequest(Context ctx, SignApi<?> api, ServerSign sign) {
		super(ctx, 51, api, sign, GameCoinResult::new);
	}

	public static GameCoinRequest create(Context ctx, SignApi<?> api, ServerSign sign) {
		return new GameCoinRequest(ctx, api, sign);
	}
}
