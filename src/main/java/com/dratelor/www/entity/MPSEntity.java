package com.dratelor.www.entity;

import com.dratelor.www.trade.mode.EntrustOrderResult;

/**
 * Result of authverify/valid for the fund-password change: the same {token, authType} payload as
 * EntrustOrderResult.
 */
public class MPSEntity extends EntrustOrderResult {

    public String getToken() {
        return token;
    }
}
