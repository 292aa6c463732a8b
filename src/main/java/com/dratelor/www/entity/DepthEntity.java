package com.dratelor.www.entity;

import java.util.List;

/**
 * Order book snapshot of one pair: bid and ask levels, best price first.
 */
public class DepthEntity {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<Level> bids;
        private List<Level> asks;

        public List<Level> getBids() {
            return bids;
        }

        public List<Level> getAsks() {
            return asks;
        }
    }

    public static class Level {
        private String price;
        private String quantity;

        public String getPrice() {
            return price;
        }

        public String getQuantity() {
            return quantity;
        }
    }
}
