/*
 * Mutable holder for one depth row that carries a buy level and a sell level side by side, each an
 * integer index with a double volume and price. The two sides are independent fields with no check
 * linking them, and every value is zero until set.
 */
package com.dratelor.www.kchart.data;

/**
 * 深度数据
 */
public class DepthEntity {

    private int buyIndex;//买
    private double buyVolume;
    private double buyPrice;

    /**
     * These sell fields mirror DepthAskEntity's three values.
     */
    private int saleIndex;//卖
    private double saleVolume;
    private double salePrice;

    public int getSaleIndex() {
        return saleIndex;
    }

    public void setSaleIndex(int saleIndex) {
        this.saleIndex = saleIndex;
    }

    public double getSaleVolume() {
        return saleVolume;
    }

    public void setSaleVolume(double saleVolume) {
        this.saleVolume = saleVolume;
    }

    public double getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(double salePrice) {
        this.salePrice = salePrice;
    }

    public int getBuyIndex() {
        return buyIndex;
    }

    public void setBuyIndex(int buyIndex) {
        this.buyIndex = buyIndex;
    }

    public double getBuyVolume() {
        return buyVolume;
    }

    public void setBuyVolume(double buyVolume) {
        this.buyVolume = buyVolume;
    }

    public double getBuyPrice() {
        return buyPrice;
    }

    public void setBuyPrice(double buyPrice) {
        this.buyPrice = buyPrice;
    }

}
