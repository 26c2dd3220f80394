package com.baidu.bdgame.sdk.internal;

import com.baidu.sapi2.SapiCallBack;
import com.baidu.sapi2.model.PhoneRegResponse;

/**
 * 手机号快推注册回调构造类
 */
public class PhoneRegCallback extends CallbackAdapter<LoginResult> implements SapiCallBack {

	public PhoneRegCallback(Callback<LoginResult> callback) {
		super(callback);
	}

	@Override
	public void onEvent(int returnValue, Object object) {
		LoginResult loginResult = null;
		if (object != null) {
			// A null payload still reports the return value, with a null result.
			loginResult = buildResult((PhoneRegResponse) object);
		}
		onResult(returnValue, null, loginResult);
		// Runs after the result has been delivered, so the callback sees the session state from
		// before the reset.
		resetPassport();
	}

	private LoginResult buildResult(PhoneRegResponse result) {
		LoginResult loginResult = new LoginResult();
		// The username comes from the current passport token, not from the response; it stays null
		// when there is no token.
		if (PassportManager.getInstance().getToken() != null) {
			loginResult.setUsername(PassportManager.getInstance().getToken().mUsername);
		}
		loginResult.setBduss(result.mBduss);
		loginResult.setVcode(result.mVcodeStr);
		return loginResult;
	}

	private void resetPassport() {
		PassportManager.getInstance().clearSession();
	}
}
