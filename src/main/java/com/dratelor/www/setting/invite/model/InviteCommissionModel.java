/*
 * Read-only reward or commission entry: creation time, amount, coin id, type and a user name,
 * exposed through getters only; the amount is a double and the coin is referred to by numeric id.
 */
package com.dratelor.www.setting.invite.model;

/**
 * A reward or commission entry. type is MISSION_REWARDS, REFER_MISSION_REWARDS, TRANSACTION_COMMISSION or
 * REFER_TRANSACTION_COMMISSION.
 */
public class InviteCommissionModel {

    private long createTime;
    private double amount;
    private int coinId;
    private String type;
    private String userName;

    public long getCreateTime() {
        return createTime;
    }

    public double getAmount() {
        return amount;
    }

    public int getCoinId() {
        return coinId;
    }

    public String getType() {
        return type;
    }

    public String getUserName() {
        return userName;
    }
}
