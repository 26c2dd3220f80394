/*
 * Turns a SAPI captcha event into a Bitmap result: onEvent decodes the byte-array payload and
 * forwards it with the return code and no message, and null, empty or undecodable bytes yield a
 * null Bitmap.
 */
package com.baidu.bdgame.sdk.internal;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.baidu.sapi2.SapiCallBack;

/**
 * 获取验证码的回调构造类
 */
public class CaptchaCallback extends CallbackAdapter<Bitmap> implements SapiCallBack {

	public CaptchaCallback(Callback<Bitmap> callback) {
		super(callback);
	}

	@Override
	public void onEvent(int returnValue, Object object) {
		onResult(returnValue, null, decodeBitmap(object));
	}

	private Bitmap decodeBitmap(Object object) {
		Bitmap ret = null;
		byte[] data = (byte[]) object;
		if (data != null && data.length > 0) {
			ret = BitmapFactory.decodeByteArray(data, 0, data.length);
		}
		return ret;
	}
}
