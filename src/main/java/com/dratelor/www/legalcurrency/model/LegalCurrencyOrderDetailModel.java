package com.dratelor.www.legalcurrency.model;

import java.io.Serializable;

/**
 * A fiat buy order with the bank details to pay to. Passed between screens in an Intent.
 */
public class LegalCurrencyOrderDetailModel implements Serializable {

    private int id;
    private int status;
    private String statusName;
    private double amount;
    private String name;
    private String bankName;
    private String bankAccount;
    private String remark;
    private String unit;
    private long date;

    public int getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusName() {
        return statusName;
    }

    public double getAmount() {
        return amount;
    }

    public String getName() {
        return name;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public String getRemark() {
        return remark;
    }

    public String getUnit() {
        return unit;
    }

    public long getDate() {
        return date;
    }
}
