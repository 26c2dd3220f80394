/*
 * Event names for PayStatisticsUtil: onEventStart with TIME_PAY and label x records "start timePay
 * x".
 */
package com.baidu.android.pay.util;

public final class StatServiceEvent {
    public static final String ONE_KEY_CLICK_PAY = "oneKeyClickPay";
    public static final String TIME_ALL_PAY = "timeAllPay";
    public static final String TIME_PAY = "timePay";

    private StatServiceEvent() {
    }
}
