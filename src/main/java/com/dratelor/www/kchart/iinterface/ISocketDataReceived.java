/*
 * Listener with two callbacks, one for MarketWillExchangeInfo and one for SnapShotListInfo, each
 * delivering its received object.
 */
package com.dratelor.www.kchart.iinterface;

import com.dratelor.www.trade.mode.MarketWillExchangeInfo;
import com.dratelor.www.trade.mode.SnapShotListInfo;

/**
 * 盘口
 */
public interface ISocketDataReceived {

    void onMarketWillExchangeInfo(MarketWillExchangeInfo info);

    void onSnapshotListInfo(SnapShotListInfo info);
}
