/*
 * Serializable result carrying an order number, a url and a nested RequestBean of four public
 * string fields, all assigned directly with no logic.
 */
package com.dratelor.www.legalcurrency.model;

import java.io.Serializable;

public class TWDRechargeModel implements Serializable{

    public String orderNumber;
    public String url;
    public RequestBean request;

    public static class RequestBean implements Serializable{

        public String Version;
        public String MerchantID;
        public String TradeInfo;
        public String TradeSha;
    }
}
