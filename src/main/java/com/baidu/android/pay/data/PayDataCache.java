/*
 * Holds the wallet data for the pay screen in one process-wide instance. Earlier steps fill it
 * through the setters and the screen reads it back. The setters store references, so arrays and
 * objects passed in stay shared with the caller.
 */
package com.baidu.android.pay.data;

import com.baidu.android.pay.model.BondCard;
import com.baidu.android.pay.model.DirectPayPay;
import com.baidu.android.pay.model.OrderInfo;

import java.math.BigDecimal;

/** What the wallet's earlier step fetched for the pay screen (amounts in fen). */
public final class PayDataCache {
    /**
     * Created eagerly; every field starts null, and none of the access is synchronized.
     */
    private static final PayDataCache INSTANCE = new PayDataCache();
    private BondCard[] payCards;
    private BondCard[] transferCards;
    private OrderInfo orderInfo;
    private String balance;
    private DirectPayPay directPayPay;

    public static PayDataCache getInstance() {
        return INSTANCE;
    }

    /**
     * Compares the amounts as decimals. A balance of "300" against a price of "1000" gives -1, so
     * false; "2000" gives 1, so true. A null or non-numeric balance or price makes BigDecimal
     * throw, and the catch turns that into false.
     */
    public boolean isBalanceEnough(String price) {
        try {
            return new BigDecimal(balance).compareTo(new BigDecimal(price)) >= 0;
        } catch (RuntimeException e) {
            return false;
        }
    }

    public BondCard[] getPayCards() {
        return payCards;
    }

    public void setPayCards(BondCard[] cards) {
        payCards = cards;
    }

    public BondCard[] getTransferCards() {
        return transferCards;
    }

    public void setTransferCards(BondCard[] cards) {
        transferCards = cards;
    }

    public OrderInfo getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(OrderInfo info) {
        orderInfo = info;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String fen) {
        balance = fen;
    }

    public DirectPayPay getDirectPayPay() {
        return directPayPay;
    }

    public void setDirectPayPay(DirectPayPay pay) {
        directPayPay = pay;
    }
}
