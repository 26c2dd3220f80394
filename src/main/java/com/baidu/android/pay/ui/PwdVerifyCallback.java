/*
 * Handles the password check that comes before a card payment needing an SMS code. After removing
 * the progress dialog, it sends a wrong password to passError and any other failure to
 * verifySmsError. On success it shows the paying progress dialog and calls payByCard, passing a
 * PayCallback for the answer.
 */
package com.baidu.android.pay.ui;

import com.baidu.android.pay.data.PayDataCache;
import com.baidu.android.pay.model.BondCard;
import com.baidu.android.pay.request.RequestCallback;
import com.baidu.android.pay.resource.ResourceUtil;
import com.baidu.android.pay.util.GlobalUtil;

/** The password check before a card that needs an SMS code pays; a right password goes on to pay by card. */
public class PwdVerifyCallback implements RequestCallback {
    private final PwdPayActivity activity;

    public PwdVerifyCallback(PwdPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int ret, String msg) {
        activity.removeDialog(1);
        // PWD_WRONG is tested before the general nonzero case, so code 2 never reaches
        // verifySmsError.
        if (ret == PWD_WRONG) {
            activity.passError(msg);
        } else if (ret != 0) {
            activity.verifySmsError(msg);
        } else {
            // cardIndex must point into cards; the selected card supplies the account number,
            // type, phone, name and bank code.
            BondCard card = activity.cards[activity.cardIndex];
            GlobalUtil.safeShowDialog(activity, 1, ResourceUtil.getString(activity, "ebpay_paying"));
            // The password is read from the box at this moment, not carried over from the check
            // that just passed.
            activity.payHelper.payByCard(card.account_no, String.valueOf(card.card_type), card.mobile,
                    card.true_name, activity.pwdInputBox.getPwd(), "", "", card.account_bank_code,
                    PayDataCache.getInstance().getDirectPayPay().easypay.post_info, new PayCallback(activity));
        }
    }
}
