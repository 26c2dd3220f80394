/*
 * Sends a pay-password check: verify puts the hashed password, pw and the encrypted seed into a
 * map, then hands the map, the fixed URL and the callback to PayRequest.post.
 */
package com.baidu.android.pay.request;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class VerifyPwdRequest {
    private static final String URL = "http://wallet.example/api/verifypwd";
    private final Context context;

    public VerifyPwdRequest(Context context) {
        this.context = context;
    }

    public void verify(String handledPwd, String pw, String encryptedSeed, RequestCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("pwd", handledPwd);
        params.put("pw", pw);
        params.put("seed", encryptedSeed);
        PayRequest.post(context, URL, params, callback);
    }
}
