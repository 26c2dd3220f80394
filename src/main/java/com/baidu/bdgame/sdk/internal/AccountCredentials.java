/*
 * Mutable holder for auto-login credentials; fields start at 0 and null, so a fresh object reads
 * as type 0 until set.
 */
package com.baidu.bdgame.sdk.internal;

/**
 * The auto-login credentials of an account: its type (0 BDUSS, 1 password, 2 user name), id and
 * sign.
 */
public class AccountCredentials {
	/**
	 * Nothing here checks that the value stays within 0 to 2.
	 */
	private int type;
	private String accountId;
	private String autoLoginSign;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getAccountId() {
		return accountId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public String getAutoLoginSign() {
		return autoLoginSign;
	}

	public void setAutoLoginSign(String autoLoginSign) {
		this.autoLoginSign = autoLoginSign;
	}
}
