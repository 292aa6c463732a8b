package com.dratelor.www.mycapital.model;

/**
 * Deposit address of a coin. For single-account coins, account is the address and fadderess the memo.
 */
public class ChargeCoinModel {

    private String fadderess;
    private String account;

    public String getFadderess() {
        return fadderess;
    }

    public String getAccount() {
        return account;
    }
}
