/*
 * Serializable record of one order's status, amount, type, creation timestamp and identifiers,
 * held in public fields that callers read and assign directly, with no accessors or checks.
 */
package com.dratelor.www.legalcurrency.model;

import java.io.Serializable;

public class TWDOrderStatusMedel implements Serializable{

    /**
     * status : 充值失败
     * amount : 10000
     * type : 充值(台币)
     * createdTime : 1528959825268
     * coinId : -1001
     */

    public String status;
    public int amount;
    public String type;
    public long createdTime;
    public int coinId;
    public int id;
    public String loginName;
    public String orderNumber;
    public int userId;

}
