/*
 * Carries one entry of the virtual wallet currency list: an int currencyId, a symbol, the
 * withdrawal minimum and fees, and an orderId. The minimum quantity, flat fee and fee ratio are
 * kept as strings rather than numbers, so a caller doing arithmetic must parse them itself and
 * deal with a null or unparseable value. Every setter stores its value without checking it.
 */
package com.dratelor.www.mycapital.model;

/**
 * 虚拟钱包币种列表
 */
public class VirtualCoinInfoModel {
    private int currencyId;//币种
    private String symbol;//币种（简写）
    private String minWithdrawQuantity;//最小提币数量
    private String withdrawFlatFee;//固定提现费用
    private String withdrawFeeRatio;//提现费比例
    private int orderId;
    public int getCurrencyId() {
        return currencyId;
    }

    public void setCurrencyId(int currencyId) {
        this.currencyId = currencyId;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getMinWithdrawQuantity() {
        return minWithdrawQuantity;
    }

    public void setMinWithdrawQuantity(String minWithdrawQuantity) {
        this.minWithdrawQuantity = minWithdrawQuantity;
    }

    public String getWithdrawFlatFee() {
        return withdrawFlatFee;
    }

    public void setWithdrawFlatFee(String withdrawFlatFee) {
        this.withdrawFlatFee = withdrawFlatFee;
    }

    public String getWithdrawFeeRatio() {
        return withdrawFeeRatio;
    }

    public void setWithdrawFeeRatio(String withdrawFeeRatio) {
        this.withdrawFeeRatio = withdrawFeeRatio;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }
}
