/*
 * Callback through which an implementer receives a MarketWillExchangeInfo object.
 */
package com.dratelor.www.kchart.iinterface;

import com.dratelor.www.trade.mode.MarketWillExchangeInfo;

/**
 * 盘口
 */
public interface IMarketWillExchangeInfo {

    void onReceived(MarketWillExchangeInfo info);
}
