package com.dratelor.www.home.model;

import com.dratelor.www.mycapital.CoinListInterface;

/**
 * Balance of one coin in an account (portal/order/account/getBalance). cnyTotal and btcCount are
 * computed by the presenters.
 */
public class MyCapitalModel implements CoinListInterface {

    private String currency;
    private int currencyId;
    private int coinId;
    private double balance;
    private double available;
    private double frozen;
    private double cnyTotal;
    private double btcCount;

    public String getCurrency() {
        return currency;
    }

    public int getCurrencyId() {
        return currencyId;
    }

    public int getCoinId() {
        return coinId;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public double getAvailable() {
        return available;
    }

    public double getFrozen() {
        return frozen;
    }

    public double getCnyTotal() {
        return cnyTotal;
    }

    public void setCnyTotal(double cnyTotal) {
        this.cnyTotal = cnyTotal;
    }

    public double getBtcCount() {
        return btcCount;
    }

    public void setBtcCount(double btcCount) {
        this.btcCount = btcCount;
    }

    @Override
    public String getCoinName() {
        return currency;
    }
}
