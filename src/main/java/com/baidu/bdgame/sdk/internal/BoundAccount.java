/*
 * A snapshot of a UserInfo's id, name and type, copied once into final fields.
 */
package com.baidu.bdgame.sdk.internal;

/** An account kept on the device. */
public class BoundAccount {
	public final String accountId;
	public final String accountName;
	public final int type;

	BoundAccount(UserInfo info) {
		accountId = info.accountId;
		accountName = info.accountName;
		type = info.type;
	}
}
