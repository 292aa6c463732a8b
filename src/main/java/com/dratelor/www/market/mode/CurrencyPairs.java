/*
 * Describes one trading pair: its ids, symbol, 24-hour statistics, prices and fee ratios, and the
 * tick and lot sizes. setPartInfo refreshes only the changing market figures from a
 * SnapCurrencyPairs, so the static settings loaded earlier are kept.
 */
package com.dratelor.www.market.mode;

import java.io.Serializable;

/**
 * 交易对
 */
public class CurrencyPairs implements Serializable {

    public int contractId;

    public int currencyId;

    /**
     * The placeholder default means a new object never has a null symbol, which the search's
     * contains check relies on.
     */
    public String symbol = "——";

    public int commodityId;

    public double totalVolume;// 24小时成交量

    public double totalTurnover;// 24小时成交额

    public double priceChange; // 24H涨跌

    public double priceChangeRadio;  // 24H涨跌幅

    public double priceHigh; // 24H最高价

    public double priceLow;  // 24H最低价

    public double lastPrice;   //  最新价格

    public double cnyPrice;  //  人民币价格

    public double takerFeeRatio;

    public double makerFeeRatio;

    public double currencyPrice;

    public int sortIndex;

    public double usdPrice;

    public double priceTick;

    public double lotSize;

    public double rawLotSize;

    public long timestamp;

    public double rawPriceTick;

    // 部分情况更新信息
    public void setPartInfo(SnapCurrencyPairs snapCurrencyPairs) {
        // Copies only the eight price, volume and timestamp fields. contractId is not compared, so
        // the caller must pass a snapshot of this same pair.
        this.timestamp = snapCurrencyPairs.timestamp;
        this.lastPrice = snapCurrencyPairs.lastPrice;
        this.priceChangeRadio = snapCurrencyPairs.priceChangeRadio;
        this.priceChange = snapCurrencyPairs.priceChange;
        this.priceHigh = snapCurrencyPairs.priceHigh;
        this.priceLow = snapCurrencyPairs.priceLow;
        this.totalVolume = snapCurrencyPairs.totalVolume;
        this.totalTurnover = snapCurrencyPairs.totalTurnover;
    }

}
