/*
 * A missing RealName stays null; a missing Verified reads as false.
 */
package com.baidu.bdgame.sdk.internal;

import org.json.JSONObject;

/** The real name that the session's account gave, if any. */
public class RealNameInfo {
	public final String realName;
	public final boolean verified;

	RealNameInfo(JSONObject json) {
		realName = JsonUtil.getString(json, "RealName");
		verified = json.optBoolean("Verified");
	}
}
