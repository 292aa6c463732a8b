package com.dratelor.www.mycapital.model;

import java.util.List;

/**
 * Financial records of a wallet coin.
 */
public class MyWalletFinancialRecordModel {

    private List<CoinTradeRecordModel.ListBean> list;

    public List<CoinTradeRecordModel.ListBean> getList() {
        return list;
    }
}
