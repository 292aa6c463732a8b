/*
 * Holds one currency's withdrawal settings (minimum quantity, flat fee and fee ratio) alongside
 * its id, symbol and orderId. toString prints every field in one line for logging.
 */
package com.dratelor.www.market.mode;

import java.io.Serializable;

public class CurrencyMode implements Serializable {

    public int currencyId;

    public String symbol;

    public double minWithdrawQuantity;

    public double withdrawFlatFee;

    public double withdrawFeeRatio;

    public int orderId;

    @Override
    public String toString() {
        return "CurrencyMode{" +
                "currencyId=" + currencyId +
                ", symbol='" + symbol + '\'' +
                ", minWithdrawQuantity=" + minWithdrawQuantity +
                ", withdrawFlatFee=" + withdrawFlatFee +
                ", withdrawFeeRatio=" + withdrawFeeRatio +
                ", orderId=" + orderId +
                '}';
    }
}
