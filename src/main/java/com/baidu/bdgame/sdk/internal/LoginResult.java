/*
 * Plain holder for the login outcome that the login and registration callbacks fill in: username,
 * vcode and bduss, each null until its setter runs.
 */
package com.baidu.bdgame.sdk.internal;

public class LoginResult {
	private String username;
	private String vcodeStr = null;
	private String bduss;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getVcode() {
		return vcodeStr;
	}

	public void setVcode(String vcode) {
		this.vcodeStr = vcode;
	}

	public String getBduss() {
		return bduss;
	}

	public void setBduss(String bduss) {
		this.bduss = bduss;
	}

}
