/*
 * Callback for a tap on a trade row, handing over its CurrencyPairs.
 */
package com.dratelor.www.market;

import com.dratelor.www.market.mode.CurrencyPairs;

public interface onTradeItemClickListener {
    void onItemClick(CurrencyPairs mode);
}
