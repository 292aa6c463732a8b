/*
 * Mutable holder for one sell-side depth level: an integer index plus a volume and a price as
 * doubles, all zero until their setters are called.
 */
package com.dratelor.www.kchart.data;

/**
 * 深度数据
 */
public class DepthAskEntity {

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

}
