/*
 * Logs in with a user name and password under request code 34, giving type 1 credentials on
 * success. UsernameLoginRequest sends the same body keys but with another code and type 2. Error
 * codes 34100 and 34101 each produce a type 1 LoginInfo holding the reply's access token and alert
 * message, and 34100 first records an event for this user name.
 */
package com.baidu.bdgame.sdk.internal;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import com.baidu.bdgame.sdk.obf.GameSdk;

public class PasswordLoginRequest extends LoginRequestBase {
	private static final short requestCode = 34;
	private static final String baseUrl = Constants.BASE_URL;
	private String userName;
	private String password;

	private PasswordLoginRequest(Context ctx, String baseUrl, RequestContext requestContext) {
		super(ctx, baseUrl, requestContext);
	}

	public static PasswordLoginRequest create(Context ctx, String userName, String password) {
		PasswordLoginRequest request = new PasswordLoginRequest(ctx, baseUrl, RequestContext.create());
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
		// With type 1, LoginRequestBase skips the HasEmail_91 check, which applies only to type 2.
		autoLogin.setType(1);
		autoLogin.setAccountId(autoLoginId);
		autoLogin.setAutoLoginSign(autoLoginSign);
		// The account name is the name the caller passed in, not a value from the reply.
		response.setAccountName(userName);
		response.setCredentials(autoLogin);
		return result;
	}

	@Override
	protected boolean handleExtra(RequestContext requestContext, int errno, Result<String, Object> result, JSONObject bodyJson) {
		// Any other errno sets nothing here and still returns true.
		switch (errno) {
			case 34100:{
				// No break follows, so 34100 records the event and then also runs the 34101
				// branch.
				GameSdk.recordEvent(getContext(), 1, userName);
			}
			// fall through
			case 34101: {
				LoginInfo session = new LoginInfo();
				session.setAccessToken(JsonUtil.getString(bodyJson, "AccessToken"));
				session.setUserName(userName);
				session.setType(1);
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
