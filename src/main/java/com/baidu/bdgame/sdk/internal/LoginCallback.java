/*
 * Bridges SAPI login events to the SDK's Callback of LoginResult from two sources: the result of
 * the login Activity and a SAPI event carrying a LoginResponse. Both paths build a LoginResult, or
 * null, and go through dispatchResult. That method makes sure onResult runs on the main thread,
 * and it logs any exception from onResult rather than rethrowing it. Subclasses supply onResult.
 */
package com.baidu.bdgame.sdk.internal;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.baidu.sapi2.callback.LoginCallBack;
import com.baidu.sapi2.model.LoginResponse;

/**
 * 登录回调构造类
 */
public abstract class LoginCallback extends LoginCallBack implements Callback<LoginResult> {
	private int code = -100;

	public LoginCallback(Activity activity) {
		super(activity);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Other request codes are ignored. For this one the code is reset to -100 first, so a
		// result that is not RESULT_OK, or one without the sapi_resultcode extra, reports -100.
		if (requestCode == 1000) {
			code = -100;
			LoginResult loginResult = null;
			if (resultCode == Activity.RESULT_OK) {
				code = data.getIntExtra("sapi_resultcode", -100);
				// Only code 0 builds a result, and even then it stays null when the passport holds
				// no token.
				if (code == 0) {
					loginResult = buildLoginResult();
				}
			}
			dispatchResult(code, null, loginResult);
		}
	}

	@Override
	public void onEvent(int resultCode, Object object) {
		LoginResult loginResult = null;
		String errorMsg = null;
		// A null event object passes resultCode on with neither a message nor a result.
		if (object != null) {
			LoginResponse lr = (LoginResponse) object;
			errorMsg = lr.errorMsg;
			loginResult = buildResultFromResponse(lr);
		}
		dispatchResult(resultCode, errorMsg, loginResult);
	}

	private void dispatchResult(final int resultCode, final String errorMessage, final LoginResult loginResult) {
		// Off the main thread the result is posted and delivered later; on the main thread it is
		// delivered before this method returns.
		if (Looper.myLooper() != Looper.getMainLooper()) {
			postResult(resultCode, errorMessage, loginResult);
		} else {
			try {
				onResult(resultCode, errorMessage, loginResult);
			} catch (Exception e) {
				LogUtil.log(LoginCallback.class.getSimpleName(), e.getMessage());
			}
		}
	}

	private void postResult(final int resultCode, final String errorMessage, final LoginResult loginResult) {
		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new Runnable() {
			@Override
			public void run() {
				try {
					onResult(resultCode, errorMessage, loginResult);
				} catch (Exception e) {
					LogUtil.log(LoginCallback.class.getSimpleName(), e.getMessage());
				}
			}
		});
	}

	private LoginResult buildLoginResult() {
		LoginResult loginResult = null;
		if (PassportManager.getInstance().getToken() != null) {
			loginResult = new LoginResult();
			loginResult.setUsername(PassportManager.getInstance().getToken().mUsername);
			loginResult.setBduss(PassportManager.getInstance().getToken().mBduss);
		}
		return loginResult;
	}

	private LoginResult buildResultFromResponse(LoginResponse result) {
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
}
