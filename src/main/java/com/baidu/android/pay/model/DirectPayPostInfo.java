/*
 * Only the order number, which PayRequest posts as order_no.
 */
package com.baidu.android.pay.model;

/** The order fields a payment posts. */
public class DirectPayPostInfo {
    public String order_no;
}
