/*
 * Combines a SessionInfo snapshot with the account type and the phone flag, all read once from the
 * same login response at construction.
 */
package com.baidu.bdgame.sdk.internal;

/**
 * The session with the account's credentials type and phone state.
 */
public class SessionInfoWrapper {
	public final SessionInfo session;
	public final int accountType;
	public final boolean hasPhone;

	private SessionInfoWrapper(LoginResponse2 response) {
		session = SessionInfo.of(response);
		accountType = response.getCredentials().getType();
		hasPhone = response.hasPhone();
	}

	public static SessionInfoWrapper of(LoginResponse2 response) {
		return new SessionInfoWrapper(response);
	}
}
