package com.dratelor.www.entity;

import java.util.List;

/**
 * Latest trades of a pair. Each trade is [timestamp ms, price, volume, side] as strings, side "1"
 * being a buy. DataBean is also the payload of the queryTickTradeList socket event.
 */
public class TradeEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<List<String>> trades;

        public List<List<String>> getTrades() {
            return trades;
        }
    }
}
