/*
 * Stand-in for the outside sign-in SDK (com.baidu.sapi2), which no registry serves: only the
 * members that the passport manager calls, doing plain local work so that the project runs.
 */
package com.baidu.sapi2.callback;

import android.app.Activity;

import com.baidu.sapi2.SapiCallBack;

public abstract class LoginCallBack implements SapiCallBack {
    public LoginCallBack(Activity activity) {
    }
}
