/*
 * Logs in with a BDUSS value. Only the BDUSS goes into the request body; the user name passed to
 * create stays local and is written to the response as the account name after a successful reply.
 * parseExtra requires AccountID and AutoLoginSign, builds type 0 credentials, and stores the sent
 * BDUSS on the response, so the caching and persisting in LoginRequestBase see it.
 */
package com.baidu.bdgame.sdk.internal;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class BdussLoginRequest extends LoginRequestBase {
	private static final short requestCode = 2;
	private static final String baseUrl = Constants.BASE_URL;
	private String bduss;
	private String userName;

	private BdussLoginRequest(Context ctx, String baseUrl, RequestContext requestContext) {
		super(ctx, baseUrl, requestContext);
	}

	/**
	 * Method 2 and request code 2 are fixed; name and bduss are kept for buildRequestBody and
	 * parseExtra.
	 */
	public static BdussLoginRequest create(Context ctx, String name, String bduss) {
		BdussLoginRequest request = new BdussLoginRequest(ctx, baseUrl, RequestContext.create());
		request.setMethod(2);
		request.setRequestCode(requestCode);
		request.bduss = bduss;
		request.userName = name;
		return request;
	}

	@Override
	protected JSONObject buildRequestBody(RequestContext requestContext) throws JSONException {
		JSONObject object = new JSONObject();
		object.put("BDUSS", bduss);
		return object;
	}

	@Override
	protected Result<Boolean, String> parseExtra(LoginResponse2 response, JSONObject bodyJson) {
		super.parseExtra(response, bodyJson);
		Result<Boolean, String> result = new Result<Boolean, String>(true, null);
		String autoLoginId = JsonUtil.getString(bodyJson, "AccountID");
		// Returning early leaves the response without credentials, and parseResponse then stops
		// before caching or persisting anything.
		if (TextUtils.isEmpty(autoLoginId)) {
			result.status = false;
			result.value = missingParam("AccountID");
			return result;
		}

		String autoLoginSign = JsonUtil.getString(bodyJson, "AutoLoginSign");
		if (TextUtils.isEmpty(autoLoginSign)) {
			result.status = false;
			result.value = missingParam("AutoLoginSign");
			return result;
		}

		AccountCredentials autoLogin = new AccountCredentials();
		autoLogin.setType(0);
		autoLogin.setAccountId(autoLoginId);
		autoLogin.setAutoLoginSign(autoLoginSign);
		response.setAccountName(userName);
		response.setCredentials(autoLogin);
		response.setBduss(this.bduss);
		return result;
	}

}
