package com.dratelor.www.mycapital.model;

import java.util.List;

/**
 * One page of wallet history (accounts/wallet/histories).
 */
public class CoinTradeRecordModel {

    public List<ListBean> list;
    public int nextPage;
    public boolean isLastPage;

    /**
     * type is DEPOSIT, WITHDRAWAL, TO_SPOT, FROM_SPOT, ACTIVITY, FROM_ACTIVITY or SYSTEM_REVERSE.
     */
    public static class ListBean {

        public String type;
        public double amount;
        public long createdTime;
    }
}
