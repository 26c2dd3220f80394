/*
 * Bean for one logged-in account. The login answer fills the identity and token fields through
 * public setters, while the logged-out flag and the SessionStore can be set only from this
 * package. RequestContext hands an instance to SdkManager to become the session or to be kept on
 * the device. Unset strings stay null and unset flags stay false.
 */
package com.baidu.bdgame.sdk.internal;

import android.text.TextUtils;

/**
 * The account that a login gave. After a local logout it stays in memory, marked logged out.
 */
public class LoginResponse2 {
	private String uid;
	private String userName;
	private String displayName;
	private String accountName;
	private String accessToken;
	private String oauthAccessToken;
	private String oauthId;
	private String bduss;
	private boolean guest;
	private boolean hasPhone;
	private boolean hasEmail;
	/**
	 * Changed only through the package-private setLoggedOut; false until then.
	 */
	private boolean loggedOut;
	private AccountCredentials credentials;
	private SessionStore sessionStore;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getAccountName() {
		return accountName;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public String getOauthAccessToken() {
		return oauthAccessToken;
	}

	public void setOauthAccessToken(String oauthAccessToken) {
		this.oauthAccessToken = oauthAccessToken;
	}

	public String getOauthId() {
		return oauthId;
	}

	public void setOauthId(String oauthId) {
		this.oauthId = oauthId;
	}

	public String getBduss() {
		return bduss;
	}

	public void setBduss(String bduss) {
		this.bduss = bduss;
	}

	public boolean isGuest() {
		return guest;
	}

	public void setGuest(boolean guest) {
		this.guest = guest;
	}

	public boolean hasPhone() {
		return hasPhone;
	}

	public void setHasPhone(boolean hasPhone) {
		this.hasPhone = hasPhone;
	}

	public boolean hasEmail() {
		return hasEmail;
	}

	public void setHasEmail(boolean hasEmail) {
		this.hasEmail = hasEmail;
	}

	public AccountCredentials getCredentials() {
		return credentials;
	}

	public void setCredentials(AccountCredentials credentials) {
		this.credentials = credentials;
	}

	public SessionStore getSessionStore() {
		return sessionStore;
	}

	/**
	 * Package-private, so only code in this package links a store; until it does, isActive is
	 * false.
	 */
	void setSessionStore(SessionStore sessionStore) {
		this.sessionStore = sessionStore;
	}

	public boolean isLoggedOut() {
		return loggedOut;
	}

	public boolean isInvalid() {
		// Same answer as isLoggedOut; no other check is made.
		return isLoggedOut();
	}

	void setLoggedOut(boolean loggedOut) {
		this.loggedOut = loggedOut;
	}

	/** Active while the device still keeps the session's token. */
	public boolean isActive() {
		// Looks at the store's token, not at this object's accessToken or loggedOut. A logged-out
		// account therefore stays active while the store keeps a non-empty token, and a null or
		// empty token there makes it inactive.
		return sessionStore != null && !TextUtils.isEmpty(sessionStore.getAccessToken());
	}
}
