package com.dratelor.www.entity;

import com.dratelor.www.trade.mode.EntrustOrderResult;

/**
 * Result of authverify/valid for adding a bank card: the same {token, authType} payload as
 * EntrustOrderResult.
 */
public class AddBankEntity extends EntrustOrderResult {

    public String getToken() {
        return token;
    }
}
