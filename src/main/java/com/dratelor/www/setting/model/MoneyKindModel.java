/*
 * Serializable coin entry that serves as a CoinListInterface entry, reporting its id as the coin
 * id and its symbol as the coin name, while displayPrecision is only carried as a public field.
 */
package com.dratelor.www.setting.model;

import com.dratelor.www.mycapital.CoinListInterface;

import java.io.Serializable;

public class MoneyKindModel implements Serializable, CoinListInterface {

    public int id;

    public String symbol;

    public int displayPrecision;

    @Override
    public int getCoinId() {
        return id;
    }

    @Override
    public String getCoinName() {
        return symbol;
    }

}
