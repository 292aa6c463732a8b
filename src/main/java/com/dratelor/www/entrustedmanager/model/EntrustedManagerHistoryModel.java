package com.dratelor.www.entrustedmanager.model;

import java.util.List;

/**
 * One page of the user's finished orders (portal/order/orders/history?page&size).
 */
public class EntrustedManagerHistoryModel {

    private List<ListBean> list;
    private int nextPage;
    private boolean isLastPage;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public int getNextPage() {
        return nextPage;
    }

    public boolean isIsLastPage() {
        return isLastPage;
    }

    /**
     * A finished order (side 1 buy). pairName,
     * leftName, rightName and the raw ticks are filled by the presenter.
     */
    public static class ListBean {

        private int side;
        private long timestamp;
        private double quantity;
        private double filledQuantity;
        private double canceledQuantity;
        private double price;
        private double filledCurrency;
        private double filledMeanPrice;
        private int contractId;
        private String pairName;
        private String leftName;
        private String rightName;
        public double rawLotSize;
        public double rawPriceTick;

        public int getSide() {
            return side;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public double getQuantity() {
            return quantity;
        }

        public double getFilledQuantity() {
            return filledQuantity;
        }

        public double getCanceledQuantity() {
            return canceledQuantity;
        }

        public double getPrice() {
            return price;
        }

        public double getFilledCurrency() {
            return filledCurrency;
        }

        public double getFilledMeanPrice() {
            return filledMeanPrice;
        }

        public int getContractId() {
            return contractId;
        }

        public String getPairName() {
            return pairName;
        }

        public void setPairName(String pairName) {
            this.pairName = pairName;
        }

        public String getLeftName() {
            return leftName;
        }

        public void setLeftName(String leftName) {
            this.leftName = leftName;
        }

        public String getRightName() {
            return rightName;
        }

        public void setRightName(String rightName) {
            this.rightName = rightName;
        }
    }
}
