/*
 * Callback through which an implementer receives one TradeEntity.DataBean object.
 */
package com.dratelor.www.kchart.iinterface;

import com.dratelor.www.entity.TradeEntity;

/**
 * 成交
 */
public interface ITickTradeListInfo {

    void onReceived(TradeEntity.DataBean info);
}
