/*
 * Logs in with a user name and password under request code 32, giving type 2 credentials, which
 * makes LoginRequestBase also require and parse HasEmail_91. Error codes 32100 and 32101 each
 * produce a type 2 LoginInfo from the reply's access token and alert message plus the given user
 * name. 32100 records an event first.
 */
package com.baidu.bdgame.sdk.internal;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import com.baidu.bdgame.sdk.obf.GameSdk;

public class UsernameLoginRequest extends LoginRequestBase {
	private static final short requestCode = 32;
	private static final String baseUrl = Constants.BASE_URL;
	private String userName;
	private String password;

	private UsernameLoginRequest(Context ctx, String baseUrl, RequestContext requestContext) {
		super(ctx, baseUrl, requestContext);
	}

	/**
	 * Method 2 and request code 32 are fixed; both credentials are kept for the request body.
	 */
	public static UsernameLoginRequest create(Context ctx, String userName, String password) {
		UsernameLoginRequest request = new UsernameLoginRequest(ctx, baseUrl, RequestContext.create());
		request.setMethod(2);
		request.setRequestCode(requestCode);
		request.userName = userName;
		request.password = password;
		return request;
	}

	@Override
	protected JSONObject buildRequestBody(RequestContext requestContext) throws JSONException {
		JSONObject object = new JSONObject();
		object.put("UserName", userName);
		object.put("Password", password);
		return object;
	}

	@Override
	protected Result<Boolean, String> parseExtra(LoginResponse2 response, JSONObject bodyJson) {
		super.parseExtra(response, bodyJson);
		Result<Boolean, String> result = new Result<Boolean, String>(true, null);
		String autoLoginId = JsonUtil.getString(bodyJson, "AccountID");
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
		// Type 2 triggers the HasEmail_91 check after this method returns, so a reply without that
		// field fails the login.
		autoLogin.setType(2);
		autoLogin.setAccountId(autoLoginId);
		autoLogin.setAutoLoginSign(autoLoginSign);
		// The account name is the given user name, not a value from the reply.
		response.setAccountName(userName);
		response.setCredentials(autoLogin);
		return result;
	}

	@Override
	protected boolean handleExtra(RequestContext requestContext, int errno, Result<String, Object> result, JSONObject bodyJson) {
		// Other error codes set nothing here and still return true.
		switch (errno) {
			// Without a break, 32100 records the event and then builds the same LoginInfo as
			// 32101.
			case 32100:{
				GameSdk.recordEvent(getContext(), 2, userName);
			}
			// fall through
			case 32101: {
				LoginInfo session = new LoginInfo();
				session.setAccessToken(JsonUtil.getString(bodyJson, "AccessToken"));
				session.setUserName(userName);
				session.setType(2);
				AlertMessage msg = new AlertMessage();
				msg.setTitle(JsonUtil.getString(bodyJson, "AlertMessageTitle"));
				msg.setBody(JsonUtil.getString(bodyJson, "AlertMessageBody"));
				session.setAlertMessage(msg);
				result.value = session;
				return true;
			}
		}
		return true;
	}

}
