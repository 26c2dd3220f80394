/*
 * Field request id 8 carrying AccessToken and Fields; the two-argument create sends Fields as
 * null.
 */
package com.baidu.bdgame.sdk.internal;

import android.content.Context;

import org.json.JSONObject;

/** Reads the server's user info of an access token. */
public class UserInfoRequest extends FieldRequest<UserInfoResult> {
	private UserInfoRequest(Context ctx) {
		super(ctx, (short) 8);
	}

	public static UserInfoRequest create(Context ctx, String token, String fields) {
		UserInfoRequest request = new UserInfoRequest(ctx);
		request.put("AccessToken", token).put("Fields", fields);
		return request;
	}

	public static UserInfoRequest create(Context ctx, String token) {
		return create(ctx, token, null);
	}

	@Override
	protected UserInfoResult parseValue(JSONObject bodyJson) {
		UserInfoResult result = new UserInfoResult();
		result.read(bodyJson);
		// optInt gives 0 for a missing key, so an absent HasPhoneNum or IsGuest reads as false,
		// and any nonzero value reads as true.
		result.hasPhone = bodyJson.optInt("HasPhoneNum") != 0;
		result.guest = bodyJson.optInt("IsGuest") != 0;
		return result;
	}
}
