/*
 * Serializable snapshot of one contract's market: its id, a timestamp, the last price and CNY
 * price, and ask and bid depth lists of price/quantity levels. The fields are public and
 * unchecked, and nothing here sorts the levels or removes zero-quantity entries.
 */
package com.dratelor.www.trade.mode;

import java.io.Serializable;
import java.util.List;

/**
 * 合约相关行情，买卖 深度
 */
public class MarketWillExchangeInfo implements Serializable {

    /**
     * contractId : 1
     * timestamp : 1527668096138
     * asks : [{"price":8200,"quantity":10},{"price":0,"quantity":1},{"price":100,"quantity":1},{"price":6600,"quantity":1}]
     * bids : [{"price":6200,"quantity":29615},{"price":5800,"quantity":20553},{"price":5500,"quantity":6997},{"price":5300,"quantity":0},{"price":5000,"quantity":418},{"price":4000,"quantity":2000},{"price":3200,"quantity":2}]
     * lastPrice : 6100
     * cnyPrice : 0
     */

    public int contractId;
    public long timestamp;
    public double lastPrice;
    public double cnyPrice;
    public List<ExchangeInfo> asks;
    public List<ExchangeInfo> bids;

    /**
     * One depth level; it is also Serializable, so the whole snapshot can be serialized with its
     * lists.
     */
    public static class ExchangeInfo implements Serializable {
        public double price;
        public double quantity;
    }
}
