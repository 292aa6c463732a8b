/*
 * Holds a response made of a hasError flag and a DataBean of limits and values for buying and
 * selling, exposed through plain getters and setters with no validation or derived values. Counts
 * are ints and money amounts are doubles. The data object stays null until it is set.
 */
package com.dratelor.www.legalcurrency.model;

public class LegalCurrencyDeployModel {

    /**
     * data : {"buyLegalSize":2,"maxBuyMoney":10000,"sellLegalValue":298.169999999999987,"oneLegalBuyMaxMoney":10000,"sellLegalSize":52,"maxSellMoney":1000,"oneLegalSellMinMoney":5000,"oneLegalSellMaxMoney":10000,"buyLegalValue":1059.3,"oneLegalBuyMinMoney":5000,"maxBuySize":6,"maxSellSize":10}
     * hasError : false
     */

    private DataBean data;
    /**
     * False by default. Nothing here ties it to whether data is present, so callers should check
     * both.
     */
    private boolean hasError;


    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public boolean isHasError() {
        return hasError;
    }

    public void setHasError(boolean hasError) {
        this.hasError = hasError;
    }

    /**
     * Static nested, so an instance needs no enclosing LegalCurrencyDeployModel. Each field has
     * one getter and one setter that pass the value through unchanged. Min and max pairs such as
     * oneLegalBuyMinMoney and oneLegalBuyMaxMoney are not checked against each other.
     */
    public static class DataBean {
        /**
         * buyLegalSize : 2
         * maxBuyMoney : 10000.0
         * sellLegalValue : 298.16999999999998181010596454143524169921875
         * oneLegalBuyMaxMoney : 10000.0
         * sellLegalSize : 52
         * maxSellMoney : 1000.0
         * oneLegalSellMinMoney : 5000.0
         * oneLegalSellMaxMoney : 10000.0
         * buyLegalValue : 1059.3000000000001818989403545856475830078125
         * oneLegalBuyMinMoney : 5000.0
         * maxBuySize : 6
         * maxSellSize : 10
         */


        private int maxBuySize;
        private int buyLegalSize;
        /**
         * Amounts are double, so a value such as 298.17 is held as the nearest binary fraction, as
         * the long expansions in the sample show. Round before displaying or comparing.
         */
        private double sellLegalValue;
        private double oneLegalBuyMaxMoney;
        private double maxSellMoney;
        private int sellLegalSize;
        private double buyLegalValue;
        private double oneLegalBuyMinMoney;
        private int maxSellSize;
        private double maxBuyMoney;
        private double oneLegalSellMaxMoney;
        private double oneLegalSellMinMoney;

        public int getMaxBuySize() {
            return maxBuySize;
        }

        public void setMaxBuySize(int maxBuySize) {
            this.maxBuySize = maxBuySize;
        }

        public int getBuyLegalSize() {
            return buyLegalSize;
        }

        public void setBuyLegalSize(int buyLegalSize) {
            this.buyLegalSize = buyLegalSize;
        }

        public double getSellLegalValue() {
            return sellLegalValue;
        }

        public void setSellLegalValue(double sellLegalValue) {
            this.sellLegalValue = sellLegalValue;
        }

        public double getMaxBuyMoney() {
            return maxBuyMoney;
        }

        public void setMaxBuyMoney(double maxBuyMoney) {
            this.maxBuyMoney = maxBuyMoney;
        }

        public int getMaxSellSize() {
            return maxSellSize;
        }

        public void setMaxSellSize(int maxSellSize) {
            this.maxSellSize = maxSellSize;
        }

        public double getOneLegalBuyMinMoney() {
            return oneLegalBuyMinMoney;
        }

        /**
         * Takes an int that Java widens to double on assignment, so this setter can store only
         * whole amounts (5000 becomes 5000.0), while the getter returns double.
         */
        public void setOneLegalBuyMinMoney(int oneLegalBuyMinMoney) {
            this.oneLegalBuyMinMoney = oneLegalBuyMinMoney;
        }

        public double getMaxSellMoney() {
            return maxSellMoney;
        }

        /**
         * Like setOneLegalBuyMinMoney, it accepts only an int, widened to double. The paired
         * getter still returns double.
         */
        public void setMaxSellMoney(int maxSellMoney) {
            this.maxSellMoney = maxSellMoney;
        }

        public double getBuyLegalValue() {
            return buyLegalValue;
        }

        public void setBuyLegalValue(double buyLegalValue) {
            this.buyLegalValue = buyLegalValue;
        }

        public int getSellLegalSize() {
            return sellLegalSize;
        }

        public void setSellLegalSize(int sellLegalSize) {
            this.sellLegalSize = sellLegalSize;
        }

        public double getOneLegalBuyMaxMoney() {
            return oneLegalBuyMaxMoney;
        }

        public void setOneLegalBuyMaxMoney(double oneLegalBuyMaxMoney) {
            this.oneLegalBuyMaxMoney = oneLegalBuyMaxMoney;
        }

        public double getOneLegalSellMinMoney() {
            return oneLegalSellMinMoney;
        }

        public void setOneLegalSellMinMoney(double oneLegalSellMinMoney) {
            this.oneLegalSellMinMoney = oneLegalSellMinMoney;
        }

        public double getOneLegalSellMaxMoney() {
            return oneLegalSellMaxMoney;
        }

        public void setOneLegalSellMaxMoney(double oneLegalSellMaxMoney) {
            this.oneLegalSellMaxMoney = oneLegalSellMaxMoney;
        }
    }
}
