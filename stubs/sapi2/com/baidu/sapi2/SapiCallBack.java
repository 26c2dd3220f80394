/*
 * Stand-in for the outside sign-in SDK (com.baidu.sapi2), which no registry serves: only the
 * members that the passport manager calls, doing plain local work so that the project runs.
 */
package com.baidu.sapi2;

public interface SapiCallBack {
    void onEvent(int resultCode, Object object);
}
