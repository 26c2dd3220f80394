/*
 * Keeps one process-wide session in memory and two SharedPreferences files: bdgame_session,
 * through SessionStore, holds the session's access token, and bdgame_accounts holds one JSON entry
 * per kept account or recorded user name. A session counts as valid only while its token still
 * matches the stored one, which setSession writes. Accounts are kept under their account id and
 * recorded names under an event: key, so list tells them apart by whether accountId is set. Every
 * write goes through keep and every read through parse.
 */
package com.baidu.bdgame.sdk.internal;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * Holds the current session and the accounts kept on the device.
 */
public class SdkManager {
	/**
	 * Created lazily under the class lock by getInstance, and never reset.
	 */
	private static SdkManager instance;
	/**
	 * volatile so a session set on one thread is seen by readers on others; null until the first
	 * setSession.
	 */
	private volatile LoginResponse2 session;

	public static synchronized SdkManager getInstance() {
		if (instance == null) {
			instance = new SdkManager();
		}
		return instance;
	}

	public LoginResponse2 getSession() {
		return session;
	}

	public LoginResponse2 getCurrentSession() {
		return getSession();
	}

	public LoginResponse2 getLoginResponse() {
		return getSession();
	}

	public String getAccessToken() {
		return session == null ? null : session.getAccessToken();
	}

	/** What GameApi's requests send to name the account: the session's access token. */
	public String getAccountInfo() {
		return getAccessToken();
	}

	/**
	 * clearSession leaves the session set but flagged, so both conditions are needed.
	 */
	public boolean isLoggedIn() {
		return session != null && !session.isLoggedOut();
	}

	/** Logged in, and the device still keeps the session's token. */
	public boolean isSessionValid(Context ctx) {
		return isLoggedIn() && session.getAccessToken().equals(new SessionStore(ctx).getAccessToken());
	}

	/** A valid session whose account is kept on the device. */
	public boolean checkSession(Context ctx) {
		LoginResponse2 current = session;
		// contains tests for a key in bdgame_accounts, and saveAccount keys entries by account id.
		return isSessionValid(ctx) && accounts(ctx).contains(current.getCredentials().getAccountId());
	}

	void setSession(Context ctx, LoginResponse2 response) {
		SessionStore store = new SessionStore(ctx);
		// Stored before the session is published, so isSessionValid holds as soon as the session
		// is set.
		store.setAccessToken(response.getAccessToken());
		response.setSessionStore(store);
		session = response;
	}

	public void clearSession(Context ctx, LoginResponse2 response) {
		// Only flags the response: the field and the stored token stay, so isLoggedIn turns false
		// while getSession still returns it.
		response.setLoggedOut(true);
	}

	void saveAccount(Context ctx, LoginResponse2 response) {
		UserInfo info = new UserInfo();
		info.accountId = response.getCredentials().getAccountId();
		info.type = response.getCredentials().getType();
		info.accountName = response.getAccountName();
		info.uid = response.getUid();
		info.userName = response.getUserName();
		info.displayName = response.getDisplayName();
		keep(ctx, info.accountId, info, response.getCredentials().getAutoLoginSign());
	}

	/** Keeps the credentials' type and sign on the account with their id, adding it when new. */
	public void saveCredentials(Context ctx, AccountCredentials credentials) {
		// Reads the existing entry first so names saved by saveAccount survive; only the type and
		// the sign are replaced.
		UserInfo info = read(ctx, credentials.getAccountId());
		if (info == null) {
			info = new UserInfo();
			info.accountId = credentials.getAccountId();
		}
		info.type = credentials.getType();
		keep(ctx, info.accountId, info, credentials.getAutoLoginSign());
	}

	/** Remembers a user name used with an account type. */
	public void recordEvent(Context ctx, int type, String userName) {
		// For example, type 2 and name bob give the key event:2:bob; an existing entry is left as
		// it is, so repeats write nothing.
		String key = "event:" + type + ":" + userName;
		if (read(ctx, key) == null) {
			UserInfo info = new UserInfo();
			info.type = type;
			info.accountName = userName;
			keep(ctx, key, info, null);
		}
	}

	/** The kept account of the current session; null without one. */
	public UserInfo getUserInfo(Context ctx) {
		LoginResponse2 current = session;
		// Null when logged out, when no entry is kept under the account id, or when the entry
		// fails to parse.
		return isLoggedIn() ? read(ctx, current.getCredentials().getAccountId()) : null;
	}

	public List<UserInfo> getUserInfoList(Context ctx, int type) {
		return list(ctx, info -> info.type == type);
	}

	/** The accounts kept on the device; recorded user names have no account id. */
	List<UserInfo> getAccounts(Context ctx) {
		return list(ctx, info -> info.accountId != null);
	}

	private List<UserInfo> list(Context ctx, Predicate<UserInfo> wanted) {
		List<UserInfo> list = new ArrayList<UserInfo>();
		// keep is the only writer, so every value is a String; entries that fail to parse are
		// skipped.
		for (Object json : accounts(ctx).getAll().values()) {
			UserInfo info = parse((String) json);
			if (info != null && wanted.test(info)) {
				list.add(info);
			}
		}
		return list;
	}

	private SharedPreferences accounts(Context ctx) {
		return ctx.getApplicationContext().getSharedPreferences("bdgame_accounts", Context.MODE_PRIVATE);
	}

	private void keep(Context ctx, String key, UserInfo info, String sign) {
		try {
			// commit writes synchronously; a JSONException loses only this write and is logged.
			accounts(ctx).edit().putString(key, info.toJson().put("AutoLoginSign", sign).toString()).commit();
		} catch (JSONException e) {
			LogUtil.log("SdkManager", e.getMessage());
		}
	}

	private UserInfo read(Context ctx, String key) {
		// A null or empty key reads nothing and gives null.
		return parse(TextUtils.isEmpty(key) ? null : accounts(ctx).getString(key, null));
	}

	private static UserInfo parse(String json) {
		if (json == null) {
			return null;
		}
		try {
			UserInfo info = new UserInfo();
			info.read(new JSONObject(json));
			return info;
		} catch (JSONException e) {
			return null;
		}
	}
}
