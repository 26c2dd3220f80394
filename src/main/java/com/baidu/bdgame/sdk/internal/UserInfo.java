/*
 * A mutable account record that round-trips through JSON under the same keys: toJson writes what
 * read reads, and SdkManager stores its entries that way.
 */
package com.baidu.bdgame.sdk.internal;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An account as the device keeps it and as the server describes it.
 */
public class UserInfo {
	public String accountId;
	public int type;
	public String accountName;
	public String uid;
	public String userName;
	public String displayName;

	void read(JSONObject json) {
		accountId = JsonUtil.getString(json, "AccountID");
		// optInt gives 0 when Type is missing.
		type = json.optInt("Type");
		accountName = JsonUtil.getString(json, "AccountName");
		uid = JsonUtil.getString(json, "Uid");
		userName = JsonUtil.getString(json, "UserName");
		displayName = JsonUtil.getString(json, "DisplayName");
	}

	JSONObject toJson() throws JSONException {
		return new JSONObject().put("AccountID", accountId).put("Type", type).put("AccountName", accountName)
				.put("Uid", uid).put("UserName", userName).put("DisplayName", displayName);
	}

	@Override
	public String toString() {
		// Leaves out uid and displayName.
		return "UserInfo{" + accountId + ", type " + type + ", " + accountName + ", " + userName + "}";
	}
}
