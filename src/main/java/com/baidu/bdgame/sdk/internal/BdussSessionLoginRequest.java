/*
 * Logs in again using the access token of an existing LoginInfo plus an optional BDUSS, under
 * request code 33. A successful reply must carry an AccountIDType of 0 or 2. parseExtra builds
 * credentials of that type, taking the account name from the old session for type 2 and storing
 * the BDUSS for type 0. handleExtra turns error 33100 into a type 2 LoginInfo, and
 * setDefaultResult turns each successful login into a LoginInfo built from the parsed response.
 */
package com.baidu.bdgame.sdk.internal;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import com.baidu.bdgame.sdk.obf.GameSdk;

public class BdussSessionLoginRequest extends LoginRequestBase {
	private static final short requestCode = 33;
	private static final String baseUrl = Constants.BASE_URL;
	private LoginInfo session;
	private String bduss;

	private BdussSessionLoginRequest(Context ctx, String baseUrl, RequestContext requestContext) {
		super(ctx, baseUrl, requestContext);
	}

	public static BdussSessionLoginRequest create(Context ctx, LoginInfo session, String bduss) {
		BdussSessionLoginRequest request = new BdussSessionLoginRequest(ctx, baseUrl, RequestContext.create());
		request.setMethod(2);
		request.setRequestCode(requestCode);
		request.session = session;
		request.bduss = bduss;
		return request;
	}

	@Override
	protected JSONObject buildRequestBody(RequestContext requestContext) throws JSONException {
		JSONObject object = new JSONObject();
		// A null BDUSS is sent as an empty string and also written back to the field, so a type 0
		// reply later stores "" rather than null on the response.
		this.bduss = this.bduss == null ? "" : this.bduss;
		object.put("BDUSS", this.bduss);
		// session must be non-null, since its access token is read here without a check.
		object.put("AccessToken", session.getAccessToken());
		return object;
	}

	@Override
	protected Result<Boolean, String> parseExtra(LoginResponse2 response, JSONObject bodyJson) {
		super.parseExtra(response, bodyJson);
		Result<Boolean, String> status = new Result<Boolean, String>(true, null);
		String id = JsonUtil.getString(bodyJson, "AccountID");
		if (TextUtils.isEmpty(id)) {
			status.status = false;
			status.value = missingParam("AccountID");
			return status;
		}
		String sign = JsonUtil.getString(bodyJson, "AutoLoginSign");
		if (TextUtils.isEmpty(sign)) {
			status.status = false;
			status.value = missingParam("AutoLoginSign");
			return status;
		}
		AccountCredentials autoLogin = new AccountCredentials();
		Number type = JsonUtil.getNumber(bodyJson, "AccountIDType");
		if (type == null) {
			status.status = false;
			status.value = missingParam("AccountIDType");
			return status;
		}
		int accountType = type.intValue();
		// Only types 0 and 2 pass. For example, an AccountIDType of 1 yields the unsupportedParam
		// message and the login fails before any credentials are set.
		switch (accountType) {
			case 0:
			case 2: {
				break;
			}
			default:
				status.status = false;
				status.value = unsupportedParam("AccountIDType");
				return status;
		}
		autoLogin.setType(accountType);
		autoLogin.setAccountId(id);
		autoLogin.setAutoLoginSign(sign);
		response.setCredentials(autoLogin);
		if (accountType == 2) {
			response.setAccountName(session.getUserName());
		}
		if (accountType == 0) {
			response.setBduss(this.bduss);
		}
		return status;
	}

	@Override
	protected boolean handleExtra(RequestContext requestContext, int errno, Result<String, Object> status, JSONObject bodyJson) {
		switch (errno) {
			// The access token comes from the reply, but the user name comes from the old session
			// and the type is always 2. Any other non-zero errno falls out of the switch with no
			// value set here.
			case 33100: {
				LoginInfo session = new LoginInfo();
				session.setAccessToken(JsonUtil.getString(bodyJson, "AccessToken"));
				session.setUserName(this.session.getUserName());
				session.setType(2);
				AlertMessage msg = new AlertMessage();
				msg.setTitle(JsonUtil.getString(bodyJson, "AlertMessageTitle"));
				msg.setBody(JsonUtil.getString(bodyJson, "AlertMessageBody"));
				session.setAlertMessage(msg);
				status.value = session;
				return true;
			}
		}
		return true;
	}

	@Override
	protected void setDefaultResult(RequestContext requestContext, int errno, Result<String, Object> status, Object responseObj, JSONObject bodyJson) {
		super.setDefaultResult(requestContext, errno, status, responseObj, bodyJson);
		LoginResponse2 response = (LoginResponse2) responseObj;
		LoginInfo session = new LoginInfo();
		session.setAccessToken(response.getOauthAccessToken());
		session.setUserName(response.getUserName());
		session.setType(response.getCredentials().getType());
		AlertMessage msg = new AlertMessage();
		msg.setTitle(JsonUtil.getString(bodyJson, "AlertMessageTitle"));
		msg.setBody(JsonUtil.getString(bodyJson, "AlertMessageBody"));
		session.setAlertMessage(msg);
		// The event is recorded only when the new credentials are type 0, and it is given the old
		// session's type and user name, not the new ones.
		if(session.getType() == 0) {
			GameSdk.recordEvent(getContext(), this.session.getType(), this.session.getUserName());
		}
		status.value = session;
	}
}
