/*
 * Plain response holder for placing an order, with a token and an authType string that toString
 * prints.
 */
package com.dratelor.www.trade.mode;

/**
 * 委托下单请求返回的实体
 */
public class EntrustOrderResult {
    /**
     * token : YOUR_TOKEN
     * authType : google
     */

    public String token;
    public String authType;

    @Override
    public String toString() {
        return "EntrustOrderResult{" +
                "token='" + token + '\'' +
                ", authType='" + authType + '\'' +
                '}';
    }
}
