/*
 * One Channel per way of paying; each Channel only wraps the post info that payment sends.
 */
package com.baidu.android.pay.model;

/** The order's post info for each way of paying. */
public class DirectPayPay {
    public Channel easypay;
    public Channel balance;

    public static class Channel {
        public DirectPayPostInfo post_info;
    }
}
