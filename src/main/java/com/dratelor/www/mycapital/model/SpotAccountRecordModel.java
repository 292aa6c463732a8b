/*
 * Represents a spot account record response as a public list of ListBean entries, each a single
 * match with its amount, price, quantity, time, contract, fee and side.
 */
package com.dratelor.www.mycapital.model;

import java.util.List;

/**
 * 现货账户记录
 */
public class SpotAccountRecordModel {
    public List<ListBean> list;
    public static class ListBean {
        public double matchAmount;
        public double matchPrice;
        public double matchQty;
        public long matchTime;
        public String contractId;
        public String contractName;
        public double fee;
        public int side;
    }
}
