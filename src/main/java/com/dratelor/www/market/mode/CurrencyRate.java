/*
 * Holds a named rate with its update time and exposes the name to coin lists. getCoinId always
 * returns 0, so every rate shares that id.
 */
package com.dratelor.www.market.mode;

import com.dratelor.www.mycapital.CoinListInterface;

public class CurrencyRate implements CoinListInterface {

    public String name;

    public double rate;

    public long updateTime;

    @Override
    public String getCoinName() {
        return name;
    }

    @Override
    public int getCoinId() {
        return 0;
    }
}
