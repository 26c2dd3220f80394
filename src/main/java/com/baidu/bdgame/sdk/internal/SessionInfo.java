/*
 * A snapshot of a login response's identity fields, copied at construction so later changes to the
 * response don't show; of and from build the same thing.
 */
package com.baidu.bdgame.sdk.internal;

/**
 * The session as a game sees it.
 */
public class SessionInfo {
	public final String uid;
	public final String userName;
	public final String displayName;
	public final String accessToken;
	public final boolean guest;

	private SessionInfo(LoginResponse2 response) {
		uid = response.getUid();
		userName = response.getUserName();
		displayName = response.getDisplayName();
		accessToken = response.getAccessToken();
		guest = response.isGuest();
	}

	public static SessionInfo of(LoginResponse2 response) {
		return new SessionInfo(response);
	}

	public static SessionInfo from(LoginResponse2 response) {
		return of(response);
	}
}
