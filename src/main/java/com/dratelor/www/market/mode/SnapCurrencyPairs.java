/*
 * Snapshot of a pair's 24-hour price and volume figures with a timestamp, copied into a
 * CurrencyPairs by setPartInfo.
 */
package com.dratelor.www.market.mode;

public class SnapCurrencyPairs {

    public int contractId;

    public double totalVolume;// 24小时成交量

    public double totalTurnover;// 24小时成交额

    public double priceChange; // 24H涨跌

    public double priceChangeRadio;  // 24H涨跌幅

    public double priceHigh; // 24H最高价

    public double priceLow;  // 24H最低价

    public double lastPrice;   //  最新价格

    public long timestamp;
}
