/*
 * Ends a payment attempt. It first drops the progress dialog, then closes the screen with
 * RESULT_OK on 0, sends a wrong password to passError, or shows dialog 17 with the server message.
 */
package com.baidu.android.pay.ui;

import com.baidu.android.pay.request.RequestCallback;
import com.baidu.android.pay.util.GlobalUtil;

/** A paid answer ends the screen with RESULT_OK; a wrong password is a toast, anything else dialog 17. */
public class PayCallback implements RequestCallback {
    private final PwdPayActivity activity;

    public PayCallback(PwdPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int ret, String msg) {
        // removeDialog, unlike dismiss, discards the cached dialog, so the next showDialog(1)
        // builds it afresh.
        activity.removeDialog(1);
        if (ret == 0) {
            activity.finish(PwdPayActivity.RESULT_OK);
        } else if (ret == PWD_WRONG) {
            activity.passError(msg);
        } else {
            GlobalUtil.safeShowDialog(activity, 17, msg);
        }
    }
}
