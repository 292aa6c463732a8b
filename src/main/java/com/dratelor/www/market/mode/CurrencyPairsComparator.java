/*
 * Orders CurrencyPairs in descending order by one field chosen with setSortType: 24-hour volume,
 * last price, or change ratio. Any other type makes every pair compare equal.
 */
package com.dratelor.www.market.mode;

import java.util.Comparator;

/*
 * 交易对排序比较
 */

public class CurrencyPairsComparator implements Comparator<CurrencyPairs> {

    /**
     * Starts as volume sorting, so a comparator used without setSortType ranks by totalVolume.
     */
    private int mSortType = 1;

    public static final int VOLUME_SORT_TYPE = 1;
    public static final int PRICE_SORT_TYPE = 2;
    public static final int UP_DOWN_SORT_TYPE = 3;

    /**
     * @param sortType 排序类型 1 according to volume;2 according to price;3 according to up down
     */
    public void setSortType(int sortType) {
        mSortType = sortType;
    }

    @Override
    public int compare(CurrencyPairs lhs, CurrencyPairs rhs) {
        double lhsCompareValue;
        double rhsCompareValue;
        if (mSortType == VOLUME_SORT_TYPE) {
            lhsCompareValue = lhs.totalVolume;
            rhsCompareValue = rhs.totalVolume;
        } else if (mSortType == PRICE_SORT_TYPE) {
            lhsCompareValue = lhs.lastPrice;
            rhsCompareValue = rhs.lastPrice;
        } else if (mSortType == UP_DOWN_SORT_TYPE) {
            lhsCompareValue = lhs.priceChangeRadio;
            rhsCompareValue = rhs.priceChangeRadio;
        } else {
            // With an unknown sort type every comparison returns 0, so a stable sort such as
            // Collections.sort keeps the original order.
            lhsCompareValue = 0;
            rhsCompareValue = 0;
        }
        // Subtracting lhs from rhs gives descending order. For example, lhs volume 5 and rhs
        // volume 8 give 3, which returns 1, so lhs sorts after rhs. A NaN value fails both tests
        // and counts as equal.
        double compareResult = rhsCompareValue - lhsCompareValue;
        if (compareResult > 0) {
            return 1;
        } else if (compareResult < 0) {
            return -1;
        } else {
            return 0;
        }
    }
}
