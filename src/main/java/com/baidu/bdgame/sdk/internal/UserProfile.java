/*
 * Profile fields read once from JSON; optString turns a missing Uid, UserName or DisplayName into
 * an empty string, while Phone is read through JsonUtil.
 */
package com.baidu.bdgame.sdk.internal;

import org.json.JSONObject;

/** The profile of the session's account. */
public class UserProfile {
	public final String uid;
	public final String userName;
	public final String displayName;
	public final String phone;

	UserProfile(JSONObject json) {
		uid = json.optString("Uid");
		userName = json.optString("UserName");
		displayName = json.optString("DisplayName");
		phone = JsonUtil.getString(json, "Phone");
	}
}
