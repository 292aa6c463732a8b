package com.dratelor.www.trade.mode;

import com.dratelor.www.market.mode.SnapCurrencyPairs;

import java.util.List;

/**
 * Payload of the snapshotList socket event: 24h snapshots of every pair.
 */
public class SnapShotListInfo {

    private List<DataBean> snapshotList;

    public List<DataBean> getSnapshotList() {
        return snapshotList;
    }

    /**
     * A 24h snapshot: the SnapCurrencyPairs data with accessors.
     */
    public static class DataBean extends SnapCurrencyPairs {

        public int getContractId() {
            return contractId;
        }

        public double getPriceHigh() {
            return priceHigh;
        }

        public double getPriceLow() {
            return priceLow;
        }

        public double getLastPrice() {
            return lastPrice;
        }

        public double getTotalVolume() {
            return totalVolume;
        }

        public double getPriceChangeRadio() {
            return priceChangeRadio;
        }
    }
}
