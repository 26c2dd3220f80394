/*
 * An immutable channel id and amount; ChannelPayRequest puts them under ChannelID and Amount.
 */
package com.baidu.bdgame.sdk.internal;

/** A payment through a channel's billing; the game hands it in through its SignApi. */
public class ChannelPayParams {
	public final String channelId;
	public final int amount;

	public ChannelPayParams(String channelId, int amount) {
		this.channelId = channelId;
		this.amount = amount;
	}
}
