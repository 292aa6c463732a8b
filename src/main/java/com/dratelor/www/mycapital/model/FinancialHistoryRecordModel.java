/*
 * Read-only record page: a list of entries, each with a type, a status, an amount held as text
 * rather than a number, and a long date; both classes expose getters only, with no setters.
 */
package com.dratelor.www.mycapital.model;

import java.util.List;

/**
 * Financial history records.
 */
public class FinancialHistoryRecordModel {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String type;
        private String amount;
        private String status;
        private long date;

        public String getType() {
            return type;
        }

        public String getAmount() {
            return amount;
        }

        public String getStatus() {
            return status;
        }

        public long getDate() {
            return date;
        }
    }
}
