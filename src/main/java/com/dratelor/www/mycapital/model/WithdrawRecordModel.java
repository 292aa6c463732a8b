/*
 * Read-only page of withdraw orders: the entries plus nextPage and an isLastPage flag for paging,
 * exposed through getters only. Each entry carries coin name, creation time, address, amount, fee,
 * a confirmation count and a numeric status value.
 */
package com.dratelor.www.mycapital.model;

import java.util.List;

/**
 * One page of withdraw orders (portal/asset/virtual/withdraw/orders).
 */
public class WithdrawRecordModel {

    private List<ListBean> list;
    private int nextPage;
    private boolean isLastPage;

    public List<ListBean> getList() {
        return list;
    }

    public int getNextPage() {
        return nextPage;
    }

    /**
     * Getter for the isLastPage field, named with a doubled Is prefix, so callers must use
     * isIsLastPage.
     */
    public boolean isIsLastPage() {
        return isLastPage;
    }

    /**
     * statusVal 1 done, 0 failed, else processing.
     */
    public static class ListBean {

        private String coinName;
        private long createTime;
        private String withdrawAddress;
        private double amount;
        private double fee;
        private int comfirms;
        private int statusVal;

        public String getCoinName() {
            return coinName;
        }

        public long getCreateTime() {
            return createTime;
        }

        public String getWithdrawAddress() {
            return withdrawAddress;
        }

        public double getAmount() {
            return amount;
        }

        public double getFee() {
            return fee;
        }

        public int getComfirms() {
            return comfirms;
        }

        public int getStatusVal() {
            return statusVal;
        }
    }
}
