/*
 * Helpers for the pay screens: show a managed dialog with its message, and open the dialer on a
 * number.
 */
package com.baidu.android.pay.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.baidu.android.pay.ui.BasePayActivity;

public final class GlobalUtil {
    private GlobalUtil() {
    }

    /** Sets the message the dialog shows (the progress dialog's or dialog 17's) and shows it. */
    public static void safeShowDialog(BasePayActivity activity, int id, String msg) {
        // Set before showing, since onPrepareDialog copies mDialogMsg into the progress dialog
        // when it appears.
        activity.mDialogMsg = msg;
        BasePayActivity.showDialog(activity, id);
    }

    public static void launchCellPhone(Context context, String number) {
        // ACTION_DIAL only fills in the dialer; the user still places the call.
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
    }
}
