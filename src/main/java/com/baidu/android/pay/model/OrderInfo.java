/*
 * Order data kept in PayDataCache; only the goods name is held.
 */
package com.baidu.android.pay.model;

public class OrderInfo {
    public String goods_name;
}
