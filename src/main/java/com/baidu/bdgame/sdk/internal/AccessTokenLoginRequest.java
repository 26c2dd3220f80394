/*
 * Logs in with an existing access token. create fills a request whose body carries only the token
 * under Baidu_AccessToken. After the shared checks in LoginRequestBase.parseResponse, parseExtra
 * turns AccountID and AutoLoginSign from the reply into type 0 credentials. Errors and the final
 * result use the base class defaults, so a successful login reports "ok" with no value.
 */
package com.baidu.bdgame.sdk.internal;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AccessTokenLoginRequest extends LoginRequestBase {
	private static final short requestCode = 3;
	private static final String baseUrl = Constants.BASE_URL;
	private String accessToken;

	private AccessTokenLoginRequest(Context ctx, String baseUrl, RequestContext requestContext) {
		super(ctx, baseUrl, requestContext);
	}

	/**
	 * Method 2 and request code 3 are fixed here, and the token is kept for buildRequestBody.
	 */
	public static AccessTokenLoginRequest create(Context ctx, String accessToken) {
		AccessTokenLoginRequest request = new AccessTokenLoginRequest(ctx, baseUrl, RequestContext.create());
		request.setMethod(2);
		request.setRequestCode(requestCode);
		request.accessToken = accessToken;
		return request;
	}

	@Override
	protected JSONObject buildRequestBody(RequestContext requestContext) throws JSONException {
		JSONObject object = new JSONObject();
		object.put("Baidu_AccessToken", accessToken);
		return object;
	}

	@Override
	protected Result<Boolean, String> parseExtra(LoginResponse2 response, JSONObject bodyJson) {
		super.parseExtra(response, bodyJson);
		Result<Boolean, String> result = new Result<Boolean, String>(true, null);
		String autoLoginId = JsonUtil.getString(bodyJson, "AccountID");
		// If either field is missing, the whole login fails. The returned message becomes the
		// status in parseResponse, and no credentials are set.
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
		response.setCredentials(autoLogin);
		return result;
	}
}
