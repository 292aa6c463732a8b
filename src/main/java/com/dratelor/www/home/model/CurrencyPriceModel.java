package com.dratelor.www.home.model;

/**
 * Latest USD price of one currency (portal/order/commons/prices).
 */
public class CurrencyPriceModel {

    private int currencyId;
    private String symbol;
    private String latest;

    public int getCurrencyId() {
        return currencyId;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getLatest() {
        return latest;
    }
}
