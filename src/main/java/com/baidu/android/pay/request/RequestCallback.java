/*
 * Contract for wallet request results; PWD_WRONG, 2, marks a rejected password.
 */
package com.baidu.android.pay.request;

/** The wallet's answer on the main thread: ret 0 is success, -1 a failed request. */
public interface RequestCallback {
    int PWD_WRONG = 2;

    void onResult(int ret, String msg);
}
