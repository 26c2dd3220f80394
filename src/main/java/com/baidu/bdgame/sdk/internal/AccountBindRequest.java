/*
 * Binds an account name, bind code and password to the account behind an access token, in two
 * variants. create sends request code 22. createForRebind sends code 39 and also captures the
 * credentials of the session that is current when it is called. On a successful reply,
 * LoginRequestBase.parseResponse checks the shared fields and parseExtra records type 0
 * credentials under the bound name. setDefaultResult builds a LoginInfo and calls
 * GameSdk.registerListener, but only when credentials were captured.
 */
package com.baidu.bdgame.sdk.internal;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import com.baidu.bdgame.sdk.obf.GameSdk;

public class AccountBindRequest extends LoginRequestBase {
	private String accessToken;
	private String bindUserName;
	private String bindCode;
	private String password;
	/**
	 * Set only by createForRebind, and only when a current session exists. A non-null value makes
	 * setDefaultResult build a LoginInfo; otherwise the result stays the base "ok" with no value.
	 */
	private AccountCredentials autoLoginInfo;

	private AccountBindRequest(Context ctx) {
		super(ctx, Constants.BASE_URL, RequestContext.create());
	}

	public static AccountBindRequest create(Context ctx, String token, String bindName, String bindCode, String password) {
		AccountBindRequest request = new AccountBindRequest(ctx);
		request.setRequestCode((short) 22);
		request.setMethod(2);
		request.accessToken = token;
		request.bindUserName = bindName;
		request.bindCode = bindCode;
		request.password = password;
		return request;
	}

	public static AccountBindRequest createForRebind(Context ctx, String token, String bindName, String bindCode, String password) {
		AccountBindRequest request = new AccountBindRequest(ctx);
		request.setRequestCode((short) 39);
		request.setMethod(2);
		request.accessToken = token;
		request.bindUserName = bindName;
		request.bindCode = bindCode;
		request.password = password;
		// The session is read once, at creation, so a session change between creating and sending
		// the request is not seen.
		LoginResponse2 session = SdkManager.getInstance().getCurrentSession();
		if(session != null) {
			request.autoLoginInfo = session.getCredentials();
		}
		return request;
	}

	@Override
	protected JSONObject buildRequestBody(RequestContext requestContext) throws JSONException {
		JSONObject object = new JSONObject();
		object.put("AccessToken", accessToken);
		object.put("BindUserName", bindUserName);
		object.put("BindCode", bindCode);
		object.put("PassWord", password);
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
		autoLogin.setType(0);
		autoLogin.setAccountId(autoLoginId);
		// 不保存返回的自动登录签名
		autoLogin.setAutoLoginSign("");
		// The account name comes from the name being bound, not from the reply.
		response.setAccountName(bindUserName);
		response.setCredentials(autoLogin);
		return result;
	}

	@Override
	protected void setDefaultResult(RequestContext requestContext, int errno, Result<String, Object> status, Object responseObj, JSONObject bodyJson) {
		super.setDefaultResult(requestContext, errno, status, responseObj, bodyJson);
		// parseExtra set these credentials with type 0, so the LoginInfo type is always 0 on this
		// path. The listener receives the credentials captured before the bind, not the new ones.
		if(this.autoLoginInfo != null) {
			LoginResponse2 response = (LoginResponse2) responseObj;
			LoginInfo session = new LoginInfo();
			session.setAccessToken(response.getOauthAccessToken());
			session.setUserName(response.getUserName());
			session.setType(response.getCredentials().getType());
			AlertMessage msg = new AlertMessage();
			msg.setTitle(JsonUtil.getString(bodyJson, "AlertMessageTitle"));
			msg.setBody(JsonUtil.getString(bodyJson, "AlertMessageBody"));
			session.setAlertMessage(msg);
			status.value = session;
			GameSdk.registerListener(getContext(), this.autoLoginInfo);
		}
	}
}
