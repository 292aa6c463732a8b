package com.dratelor.www.legalcurrency.model;

import java.util.List;
import java.io.Serializable;

/**
 * One page of fiat orders (portal/asset/legalFlower).
 */
public class LegalCurrencyRecordModel {

    public List<ListBean> list;
    public boolean isLastPage;

    /**
     * orderType 1 buy CNYT, 2 sell CNYT, 3 TWD in, 4 TWD out; status 1 done, 2 cancelled, 3 processing,
     * 4 failed, 5 awaiting payment.
     */
    public static class ListBean implements Serializable {

        public int id;
        public int orderType;
        public int status;
        public String type;
        public String orderNumber;
        public double price;
        public double amount;
        public double realOrderAmount;
        public long date;
    }
}
