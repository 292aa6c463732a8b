/*
 * Holds one market row and lets rows be sorted by traded volume, largest first, through compareTo.
 * The row carries contract and currency ids, a timestamp, a contract name and a sign. Its last
 * price, change, change ratio, high, low, volume and turnover are kept as strings.
 */
package com.dratelor.www.home.model;

import android.support.annotation.NonNull;

public class IndicatorListModel implements Comparable<IndicatorListModel>{

    private int contractId; //id
    /**
     * currencyId and sign are public fields with no accessors, and neither takes part in the
     * ordering.
     */
    public int currencyId;
    private long timestamp; //数据时间戳
    /**
     * Prices and amounts stay strings as received; only totalVolume is ever parsed, and only
     * inside compareTo.
     */
    private String lastPrice; //最新成交价格
    private String priceChangeRadio;    //涨跌幅
    private String priceChange; //涨跌
    private String priceHigh;   //最高
    private String priceLow;    //最低
    private String totalVolume; //成交量
    private String totalTurnover;   //成交额
    private String contractName;
    public int sign;

    public int getContractId() {
        return contractId;
    }

    public void setContractId(int contractId) {
        this.contractId = contractId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getLastPrice() {
        return lastPrice;
    }

    public void setLastPrice(String lastPrice) {
        this.lastPrice = lastPrice;
    }

    public String getPriceChangeRadio() {
        return priceChangeRadio;
    }

    public void setPriceChangeRadio(String priceChangeRadio) {
        this.priceChangeRadio = priceChangeRadio;
    }

    public String getPriceChange() {
        return priceChange;
    }

    public void setPriceChange(String priceChange) {
        this.priceChange = priceChange;
    }

    public String getPriceHigh() {
        return priceHigh;
    }

    public void setPriceHigh(String priceHigh) {
        this.priceHigh = priceHigh;
    }

    public String getPriceLow() {
        return priceLow;
    }

    public void setPriceLow(String priceLow) {
        this.priceLow = priceLow;
    }

    public String getTotalVolume() {
        return totalVolume;
    }

    public void setTotalVolume(String totalVolume) {
        this.totalVolume = totalVolume;
    }

    public String getTotalTurnover() {
        return totalTurnover;
    }

    public void setTotalTurnover(String totalTurnover) {
        this.totalTurnover = totalTurnover;
    }

    public String getContractName() {
        return contractName;
    }

    public void setContractName(String contractName) {
        this.contractName = contractName;
    }

    /**
     * Parses both totalVolume strings as doubles, with null counted as 0, and returns -1 when this
     * row's volume is larger, so an ascending sort puts bigger volumes first. Example: "250"
     * against "100" gives diff 150 and returns -1; null against "5" gives -5 and returns 1; equal
     * values return 0. A string that Double.parseDouble cannot read throws NumberFormatException
     * out of the sort.
     */
    @Override
    public int compareTo(@NonNull IndicatorListModel o) {
        double totalVolumeThis = this.getTotalVolume() != null ? Double.parseDouble(this.getTotalVolume()) : 0;
        double totalVolumeOther = o.getTotalVolume() != null ? Double.parseDouble(o.getTotalVolume()) : 0;
        double diff = totalVolumeThis - totalVolumeOther;
        if (diff > 0) {
            return -1;
        }else if (diff < 0) {
            return 1;
        }else {
            return 0;
        }
    }
}
