/*
 * Plain holder whose setters store values without checks, so an unset token or name stays null,
 * the type stays 0 and the alert stays null. LoginRequest copies its token and user name into the
 * AccessToken and UserName fields.
 */
package com.baidu.bdgame.sdk.internal;

/**
 * What a login hands back to the game: the token, the user name, the account type and the
 * server's alert.
 */
public class LoginInfo {
	private String accessToken;
	private String userName;
	private int type;
	private AlertMessage alertMessage;

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public AlertMessage getAlertMessage() {
		return alertMessage;
	}

	public void setAlertMessage(AlertMessage alertMessage) {
		this.alertMessage = alertMessage;
	}
}
