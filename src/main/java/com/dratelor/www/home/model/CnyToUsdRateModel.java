package com.dratelor.www.home.model;

import com.dratelor.www.market.mode.CurrencyRate;

/**
 * USD to fiat rate (portal/order/commons/rates): the CurrencyRate data with accessors.
 */
public class CnyToUsdRateModel extends CurrencyRate {


    public String getName() {
        return name;
    }

    public double getRate() {
        return rate;
    }
}
