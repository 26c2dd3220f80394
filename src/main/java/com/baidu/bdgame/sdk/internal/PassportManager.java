/*
 * Lazily created single wrapper over the SAPI helper and account manager. initPassport configures
 * the account manager once from a PassportConfig. The login, captcha and registration methods
 * forward the SDK's callback classes to SapiHelper. The initialized flag stops repeated init calls
 * from re-running setup until destroy clears it. Session state lives in the helper's Token, which
 * clearSession and clearToken replace with a fresh Token.
 */
package com.baidu.bdgame.sdk.internal;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;
import android.text.TextUtils;

import com.baidu.sapi2.BDAccountManager;
import com.baidu.sapi2.SapiConfig;
import com.baidu.sapi2.SapiHelper;
import com.baidu.sapi2.loginshare.Token;
import com.baidu.sapi2.social.config.BindType;
import com.baidu.sapi2.social.config.Domain;

import java.util.UUID;

public class PassportManager {
	private static PassportManager instance = null;
	private SapiHelper sapiHelper = null;
	private BDAccountManager accountManager = null;
	private final Domain mDomain = Domain.DOMAIN_ONLINE;
	public static String SMS_SEND_ACTION = "sms_send_actioin";
	private boolean initialized = false;

	private PassportManager() {
		sapiHelper = SapiHelper.getInstance();
		accountManager = BDAccountManager.getInstance();
	}

	/**
	 * synchronized so that concurrent first calls still create only one instance.
	 */
	public synchronized static PassportManager getInstance() {
		if (instance == null) {
			instance = new PassportManager();
		}
		return instance;
	}

	private boolean initPassportSdk(Context context, String appID, String appKey, String tpl) {
		// Always uses the online domain field and BindType.IMPLICIT, whatever the config holds.
		SapiConfig config = new SapiConfig(tpl, appID, appKey, mDomain, BindType.IMPLICIT, false, false);
		config.setSupportKuaiTui(true);
		return accountManager.initial(context, config);
	}

	public boolean initPassport(Context context, PassportConfig config) {
		boolean ret = true;
		if (initialized) {
			LogUtil.log(PassportManager.class.getSimpleName(), "baidu passport init: skip");
			return ret;
		} else {
			ret = initPassportSdk(context, config.getAppId(), config.getAppKey(), config.getTemplate());
			// initialized is set only on success, so a failed init is retried on the next call.
			// After a success, any new config is ignored until destroy runs.
			initialized = ret;
			LogUtil.log(PassportManager.class.getSimpleName(), "baidu passport init result: " + ret);
		}
		return ret;
	}

	public void destroy() {
		initialized = false;
		LogUtil.log(PassportManager.class.getSimpleName(), "baidu passport destoryed");
		sapiHelper.destroy();
	}

	public boolean cancelRequest() {
		return sapiHelper.cancelRequest();
	}

	public void clearSession() {
		clearToken();
	}

	public boolean login(LoginCallback callback, String username, String password, String vcode, String token) {
		return sapiHelper.login(callback, 3, username, password, vcode, token, false);
	}

	public boolean fetchCaptcha(CaptchaCallback callback, String url) {
		return sapiHelper.getVerifyImg(callback, url);
	}

	public boolean kuaiTuiRegister(PhoneRegCallback callback, String phone, String smscode, String tpl, String tag) {
		return sapiHelper.kuaiTuiReg(callback, phone, smscode, tpl, tag);
	}

	public boolean fastRegister(LoginCallback callback, String tag) {
		return sapiHelper.getFastReg(callback, tag);
	}

	public static void sendSmsMessage(Context context, String content) {
		SmsManager manager = SmsManager.getDefault();
		// The broadcast intent is built even for empty content, but a message is sent only when
		// content is non-empty, to the number getFastRegSMSNumber returns.
		PendingIntent intent = PendingIntent.getBroadcast(context, 0, new Intent(SMS_SEND_ACTION), 0);
		if (!TextUtils.isEmpty(content)) {
			manager.sendTextMessage(BDAccountManager.getInstance().getSapiContext().getFastRegSMSNumber(), null,
					content, intent, null);
		}
	}

	/**
	 * The tag is the random UUID, a dash, the current time in milliseconds, a comma and a fixed
	 * text, shaped as uuid-millis,text, so two calls differ even within the same millisecond.
	 */
	public static String generateRegisterTag() {
		UUID uuid = UUID.randomUUID();
		StringBuffer sb = new StringBuffer();
		sb.append(uuid);
		sb.append("-");
		sb.append(System.currentTimeMillis());
		sb.append(",").append("点击发送直接注册");

		return sb.toString();
	}

	public Token getToken() {
		return sapiHelper.getToken();
	}

	public void clearToken() {
		sapiHelper.setToken(new Token());
	}
}
