/*
 * Mutable holder for one executed trade, keeping time, direction text, price and volume as strings
 * exactly as given. Nothing here parses or validates them, so callers that need numbers must
 * convert the price and volume text themselves and handle any that are null.
 */
package com.dratelor.www.kchart.data;

public class TransactionEntity {
    private String transactionTime;//时间
    private String transactionDesc;//看涨看跌
    private String transactionPrice;//成交价
    private String transactionVolume;//数量

    public String getTransactionTime() {
        return transactionTime;
    }

    public void setTransactionTime(String transactionTime) {
        this.transactionTime = transactionTime;
    }

    public String getTransactionDesc() {
        return transactionDesc;
    }

    public void setTransactionDesc(String transactionDesc) {
        this.transactionDesc = transactionDesc;
    }

    public String getTransactionPrice() {
        return transactionPrice;
    }

    public void setTransactionPrice(String transactionPrice) {
        this.transactionPrice = transactionPrice;
    }

    public String getTransactionVolume() {
        return transactionVolume;
    }

    public void setTransactionVolume(String transactionVolume) {
        this.transactionVolume = transactionVolume;
    }
}
