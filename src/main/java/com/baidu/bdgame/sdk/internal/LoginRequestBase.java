/*
 * Holds the response parsing shared by the login requests. The final parseResponse hands any
 * non-zero errno to handleExtra. For errno 0 it checks the common reply fields, lets parseExtra
 * add credentials, checks HasEmail_91 for type 2 accounts and fills a LoginResponse2. It then
 * caches the response when autoSave is on, persists it, and lets setDefaultResult fill the result.
 * Subclasses override parseExtra, handleExtra and setDefaultResult for their own fields and error
 * codes.
 */
package com.baidu.bdgame.sdk.internal;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

class LoginRequestBase extends BaseRequest<Object> {
	/**
	 * Defaults to true. setAutoSave(false) skips only the cache step; the account is still
	 * persisted.
	 */
	private boolean autoSave = true;

	protected LoginRequestBase(Context ctx, String baseUrl, RequestContext requestContext) {
		super(ctx, baseUrl, requestContext);
	}

	/**
	 * Subclasses must override this to return a non-null result, with credentials set on success,
	 * because parseResponse reads both its status and the credentials' type right after the call.
	 */
	protected Result<Boolean, String> parseExtra(LoginResponse2 response, JSONObject bodyJson) {
		return null;
	}

	protected boolean handleExtra(RequestContext requestContext, int errno, Result<String, Object> status, JSONObject bodyJson) {
		return true;
	}

	/**
	 * Overrides call this first and then replace the value, so "ok" stays the status of every
	 * successful login.
	 */
	protected void setDefaultResult(RequestContext requestContext, int errno, Result<String, Object> status, Object responseObj, JSONObject bodyJson) {
		status.status = "ok";
		status.value = null;
	}

	@Override
	protected final boolean parseResponse(RequestContext requestContext, int errno, Result<String, Object> status, JSONObject bodyJson) {
		super.parseResponse(requestContext, errno, status, bodyJson);
		if (errno != 0) {
			return this.handleExtra(requestContext, errno, status, bodyJson);
		}

		String uid = JsonUtil.getString(bodyJson, "Uid");
		if (TextUtils.isEmpty(uid)) {
			// Each failed check stores the error message in status.status and returns false before
			// any response is cached or persisted.
			status.status = missingParam("Uid");
			return false;
		}
		String userName = JsonUtil.getString(bodyJson, "UserName");
		String displayName = JsonUtil.getString(bodyJson, "DisplayName");
		String hasPhone = JsonUtil.getString(bodyJson, "HasPhoneNum");
		if (TextUtils.isEmpty(hasPhone)) {
			status.status = missingParam("HasPhoneNum");
			return false;
		}
		String accessToken = JsonUtil.getString(bodyJson, "AccessToken");
		if (TextUtils.isEmpty(accessToken)) {
			status.status = missingParam("AccessToken");
			return false;
		}
		String oauthAccessToken = JsonUtil.getString(bodyJson, "Baidu_AccessToken");
		if (TextUtils.isEmpty(oauthAccessToken)) {
			status.status = missingParam("Baidu_AccessToken");
			return false;
		}

		LoginResponse2 response = new LoginResponse2();
		String isGuest = JsonUtil.getString(bodyJson, "IsGuest");
		if(TextUtils.isEmpty(isGuest)) {
			status.status = missingParam("IsGuest");
			return false;
		}

		try {
			// Any integer other than 0 means true, so "2" counts as a guest, while a non-numeric
			// value such as "yes" fails with invalidParam.
			response.setGuest(Integer.parseInt(isGuest) != 0);
		} catch(NumberFormatException e) {
			status.status = invalidParam("IsGuest");
			return false;
		}

		String oauthId = JsonUtil.getString(bodyJson, "BaiduOauthID");
		if(TextUtils.isEmpty(oauthId)) {
			status.status = missingParam("BaiduOauthID");
			return false;
		}

		Result<Boolean, String> extraResult = this.parseExtra(response, bodyJson);
		if(!extraResult.status) {
			status.status = extraResult.value;
			return false;
		}

		// 只有类型为2的账号才校验该字段
		if(response.getCredentials().getType() == 2) {
			String hasEmail = JsonUtil.getString(bodyJson, "HasEmail_91");
			if(TextUtils.isEmpty(hasEmail)) {
				status.status = missingParam("HasEmail_91");
				return false;
			}

			try {
				response.setHasEmail(Integer.parseInt(hasEmail) != 0);
			} catch(NumberFormatException e) {
				status.status = invalidParam("HasEmail_91");
				return false;
			}
		}

		// HasPhoneNum is parsed only here, after parseExtra, so a non-numeric value fails the
		// login even though credentials were already attached to the discarded response.
		response.setUid(uid);
		response.setUserName(userName);
		response.setDisplayName(displayName);
		try {
			response.setHasPhone(Integer.parseInt(hasPhone) != 0);
		} catch(NumberFormatException e) {
			status.status = invalidParam("HasPhoneNum");
			return false;
		}

		response.setAccessToken(accessToken);
		response.setOauthAccessToken(oauthAccessToken);
		response.setOauthId(oauthId);

		if(this.autoSave) {
			requestContext.cacheAccount(getContext(), response);
		}

		this.saveAccount(requestContext, response);
		this.setDefaultResult(requestContext, errno, status, response, bodyJson);
		return true;
	}

	public void setAutoSave(boolean autoSave) {
		this.autoSave = autoSave;
	}

	private void saveAccount(RequestContext requestContext, LoginResponse2 response) {
		requestContext.persistAccount(getContext(), response);
	}
}
