package com.dratelor.www.entrustedmanager.model;

import java.util.List;

/**
 * One page of the user's open orders (portal/order/orders/open?pageNo&pageSize).
 */
public class EntrustedManagerModel {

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
     * An open order. side is "1" buy / "-1" sell. leftName, rightName,
     * cny and the raw ticks are filled by the presenter.
     */
    public static class ListBean {

        private String side;
        private boolean filled;
        private String quantity;
        private String leftQuantity;
        private String price;
        private long placeTimestamp;
        private int contractId;
        private String orderId;
        private String leftName;
        private String rightName;
        private double cny;
        public double rawLotSize;
        public double rawPriceTick;

        public String getSide() {
            return side;
        }

        public boolean isFilled() {
            return filled;
        }

        public String getQuantity() {
            return quantity;
        }

        public String getLeftQuantity() {
            return leftQuantity;
        }

        public String getPrice() {
            return price;
        }

        public long getPlaceTimestamp() {
            return placeTimestamp;
        }

        public int getContractId() {
            return contractId;
        }

        public String getOrderId() {
            return orderId;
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

        public void setCny(double cny) {
            this.cny = cny;
        }
    }
}
