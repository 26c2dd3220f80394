/*
 * Sends wallet payments as URL-encoded form posts to one fixed endpoint. payByCard and
 * payByBalance both start from orderParams, and card payments add the card fields. orderParams
 * passes the password through PasswordUtil with a fresh seed, sends that seed encrypted with
 * SafePay's session key, and sends the key itself sealed by getpw, so both values come from the
 * same SafePay instance. post runs the HTTP exchange on a new thread and hands back the JSON
 * answer's ret and msg.
 */
package com.baidu.android.pay.request;

import android.content.Context;
import android.os.Handler;

import com.baidu.android.pay.SafePay;
import com.baidu.android.pay.model.DirectPayPostInfo;
import com.baidu.android.pay.util.PasswordUtil;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class PayRequest {
    private static final String URL = "http://wallet.example/api/pay";
    /**
     * Used only to reach the main looper that callbacks are posted to.
     */
    private final Context context;

    public PayRequest(Context context) {
        this.context = context;
    }

    public void payByCard(String accountNo, String cardType, String mobile, String trueName, String pwd,
            String smsCode, String cvv2, String bankCode, DirectPayPostInfo postInfo, RequestCallback callback) {
        // The card fields go on top of the order fields. A null value is sent as the text "null"
        // because post uses String.valueOf, so cvv2 null becomes "cvv2=null".
        Map<String, String> params = orderParams("card", pwd, postInfo);
        params.put("account_no", accountNo);
        params.put("card_type", cardType);
        params.put("mobile", mobile);
        params.put("true_name", trueName);
        params.put("sms_code", smsCode);
        params.put("cvv2", cvv2);
        params.put("bank_code", bankCode);
        post(context, URL, params, callback);
    }

    public void payByBalance(String pwd, DirectPayPostInfo postInfo, RequestCallback callback) {
        post(context, URL, orderParams("balance", pwd, postInfo), callback);
    }

    private static Map<String, String> orderParams(String payType, String pwd, DirectPayPostInfo postInfo) {
        // One seed per request, so the processed password and the encrypted seed field match.
        String seed = PasswordUtil.getSeed();
        Map<String, String> params = new HashMap<>();
        params.put("pay_type", payType);
        params.put("pwd", PasswordUtil.handlePwd(pwd, seed));
        params.put("seed", SafePay.getInstance().encrypt(seed));
        params.put("pw", SafePay.getInstance().getpw());
        params.put("order_no", postInfo.order_no);
        return params;
    }

    /** Posts the form on a background thread; the JSON answer's ret and msg reach the callback on the main thread. */
    static void post(Context context, String url, Map<String, String> params, RequestCallback callback) {
        // Bound to the main looper rather than to the calling thread, so the callback runs on the
        // main thread whoever calls post.
        Handler main = new Handler(context.getMainLooper());
        new Thread(() -> {
            int ret;
            String msg = "";
            try {
                StringBuilder form = new StringBuilder();
                // HashMap order, so the field order in the form is not fixed; only the first pair
                // has no leading "&". For example, a=1 and b="x y" give "a=1&b=x+y".
                for (Map.Entry<String, String> e : params.entrySet()) {
                    form.append(form.length() > 0 ? "&" : "").append(e.getKey()).append('=')
                            .append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
                }
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(form.toString().getBytes("UTF-8"));
                }
                // getInputStream throws for an HTTP error status, and the catch below turns that
                // into ret -1.
                try (InputStream in = conn.getInputStream()) {
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        body.write(buffer, 0, n);
                    }
                    // ret is required, because getInt throws when it is missing or not a number;
                    // msg is optional, because optString gives "" when it is absent.
                    JSONObject answer = new JSONObject(body.toString("UTF-8"));
                    ret = answer.getInt("ret");
                    msg = answer.optString("msg");
                }
            } catch (Exception e) {
                // Any failure, whether network, HTTP status, bad JSON or a missing ret, gives ret
                // -1. msg is set only after ret succeeds, so it stays "" in these cases.
                ret = -1;
            }
            // Copied into effectively final locals, which the lambda needs because ret is assigned
            // on more than one path.
            int r = ret;
            String m = msg;
            main.post(() -> callback.onResult(r, m));
        }).start();
    }
}
