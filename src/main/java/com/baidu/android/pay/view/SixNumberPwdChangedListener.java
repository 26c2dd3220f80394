/*
 * Called by SixNumberPwdView whenever its text reaches six digits.
 */
package com.baidu.android.pay.view;

public interface SixNumberPwdChangedListener {
    void onInputCompleted();
}
