/*
 * Sends a phone number and phone code for the account behind an access token, optionally with a
 * security code, under request code 11. The three factories differ only in the security fields. A
 * successful reply marks the current SDK session as having a phone.
 */
package com.baidu.bdgame.sdk.internal;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneVerifyRequest extends BaseRequest<Void> {
	private static final short requestCode = 11;
	private static final String baseUrl = Constants.BASE_URL;
	private String accessToken;
	private String phoneNo;
	private String phoneCode;
	private String securityCode;
	/**
	 * null means no security code, so buildRequestBody sends SecurityType "0" and omits
	 * SecurityCode.
	 */
	private String securityType = null;

	private PhoneVerifyRequest(Context ctx, String baseUrl, RequestContext requestContext) {
		super(ctx, baseUrl, requestContext);
	}

	public static PhoneVerifyRequest create(Context ctx, String accessToken, String phoneNo, String phoneCode) {
		return createInternal(ctx, accessToken, phoneNo, phoneCode, null, null);
	}

	/**
	 * createTypeOne sends SecurityType "1" and createTypeTwo sends "2", each with the given
	 * security code; create sends "0".
	 */
	public static PhoneVerifyRequest createTypeOne(Context ctx, String accessToken, String phoneNo, String phoneCode, String securityCode) {
		return createInternal(ctx, accessToken, phoneNo, phoneCode, "1", securityCode);
	}

	public static PhoneVerifyRequest createTypeTwo(Context ctx, String accessToken, String phoneNo, String phoneCode, String securityCode) {
		return createInternal(ctx, accessToken, phoneNo, phoneCode, "2", securityCode);
	}

	private static PhoneVerifyRequest createInternal(Context ctx, String accessToken, String phoneNo, String phoneCode, String securityType, String securityCode) {
		PhoneVerifyRequest request = new PhoneVerifyRequest(ctx, baseUrl, RequestContext.create());
		request.setMethod(2);
		request.setRequestCode(requestCode);
		request.accessToken = accessToken;
		request.phoneNo = phoneNo;
		request.phoneCode = phoneCode;
		request.securityType = securityType;
		request.securityCode = securityCode;
		return request;
	}

	@Override
	protected JSONObject buildRequestBody(RequestContext requestContext) throws JSONException {
		JSONObject req = new JSONObject();
		req.put("AccessToken", this.accessToken);
		req.put("PhoneNo", this.phoneNo);
		req.put("PhoneCode", this.phoneCode);
		if(this.securityType == null) {
			req.put("SecurityType", "0");
		} else {
			req.put("SecurityType", this.securityType);
			req.put("SecurityCode", this.securityCode);
		}

		return req;
	}

	@Override
	protected boolean parseResponse(RequestContext requestContext, int errno, Result<String, Void> result, JSONObject bodyJson) {
		super.parseResponse(requestContext, errno, result, bodyJson);
		// A non-zero errno returns true without touching the result here.
		if (errno != 0) {
			return true;
		}
		// The flag is set on whatever session is current when the reply is parsed. With no
		// session, only the "ok" status is set, and the result value is never filled.
		LoginResponse2 response = SdkManager.getInstance().getCurrentSession();
		if (response != null) {
			response.setHasPhone(true);
		}
		result.status = "ok";
		return true;
	}
}
