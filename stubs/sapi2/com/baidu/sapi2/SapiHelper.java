/*
 * Stand-in for the outside sign-in SDK (com.baidu.sapi2), which no registry serves: only the
 * members that the passport manager calls, doing plain local work so that the project runs.
 * Each request runs on one worker thread and answers its callback there.
 */
package com.baidu.sapi2;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

import com.baidu.sapi2.loginshare.Token;
import com.baidu.sapi2.model.LoginResponse;
import com.baidu.sapi2.model.PhoneRegResponse;

import java.io.ByteArrayOutputStream;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class SapiHelper {
    public static final int RESULT_OK = 0;
    public static final int RESULT_INVALID_PARAM = 2;

    private static final SapiHelper instance = new SapiHelper();
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private Future<?> pending;
    private Token token = new Token();

    public static SapiHelper getInstance() {
        return instance;
    }

    public boolean login(final SapiCallBack callback, int loginType, final String username, String password,
            final String vcode, String token, boolean share) {
        final boolean valid = !TextUtils.isEmpty(username) && !TextUtils.isEmpty(password);
        return submit(() -> {
            LoginResponse response = new LoginResponse();
            if (!valid) {
                response.errorMsg = "user name and password are required";
                callback.onEvent(RESULT_INVALID_PARAM, response);
                return;
            }
            response.mBduss = signIn(username);
            response.mVcodeStr = vcode;
            callback.onEvent(RESULT_OK, response);
        });
    }

    /** Draws a captcha image for the url; no url gives no image. */
    public boolean getVerifyImg(final SapiCallBack callback, final String url) {
        return submit(() -> {
            if (TextUtils.isEmpty(url)) {
                callback.onEvent(RESULT_INVALID_PARAM, null);
                return;
            }
            Bitmap bitmap = Bitmap.createBitmap(80, 30, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.rgb(url.length() * 7 % 256, 128, 200));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            callback.onEvent(RESULT_OK, out.toByteArray());
        });
    }

    /** Registers the phone once its SMS code is given, and signs it in. */
    public boolean kuaiTuiReg(final SapiCallBack callback, final String phone, final String smscode, String tpl,
            String tag) {
        return submit(() -> {
            if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(smscode)) {
                callback.onEvent(RESULT_INVALID_PARAM, null);
                return;
            }
            PhoneRegResponse response = new PhoneRegResponse();
            response.mBduss = signIn(phone);
            callback.onEvent(RESULT_OK, response);
        });
    }

    /** Signs in the account that the registration message with this tag created. */
    public boolean getFastReg(final SapiCallBack callback, final String tag) {
        return submit(() -> {
            LoginResponse response = new LoginResponse();
            if (TextUtils.isEmpty(tag)) {
                response.errorMsg = "registration tag is required";
                callback.onEvent(RESULT_INVALID_PARAM, response);
                return;
            }
            response.mBduss = signIn("fr_" + tag.substring(0, Math.min(8, tag.length())));
            callback.onEvent(RESULT_OK, response);
        });
    }

    public Token getToken() {
        return token;
    }

    public void setToken(Token token) {
        this.token = token;
    }

    /** Drops the request still waiting or running; true when there was one. */
    public synchronized boolean cancelRequest() {
        boolean cancelled = pending != null && !pending.isDone() && pending.cancel(true);
        pending = null;
        return cancelled;
    }

    public void destroy() {
        cancelRequest();
        token = new Token();
    }

    private synchronized boolean submit(Runnable request) {
        pending = worker.submit(request);
        return true;
    }

    private String signIn(String username) {
        Token signedIn = new Token();
        signedIn.mUsername = username;
        signedIn.mBduss = UUID.nameUUIDFromBytes(username.getBytes()).toString().replace("-", "")
                + Long.toHexString(System.nanoTime());
        token = signedIn;
        return signedIn.mBduss;
    }
}
