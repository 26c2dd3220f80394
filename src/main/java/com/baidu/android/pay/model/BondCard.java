/*
 * Plain public-field record of a bound card. isCompled tells whether the card number, mobile and
 * name are all non-empty, and pay_need_sms_code returns need_sms_code.
 */
package com.baidu.android.pay.model;

import android.text.TextUtils;

/** A bank card bound to the wallet; card_type 1 is credit. */
public class BondCard {
    public int card_type;
    public String bank_name;
    public String account_no;
    public String mobile;
    public String true_name;
    public String account_bank_code;
    public boolean need_sms_code;

    public boolean isCompled() {
        return !TextUtils.isEmpty(account_no) && !TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(true_name);
    }

    public boolean pay_need_sms_code() {
        return need_sms_code;
    }
}
