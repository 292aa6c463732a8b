/*
 * Plain holder for a currency's id, symbol and latest price.
 */
package com.dratelor.www.market.mode;

public class CurrencyPrice {

    public int currencyId;

    public String symbol;

    public double latest;
}
