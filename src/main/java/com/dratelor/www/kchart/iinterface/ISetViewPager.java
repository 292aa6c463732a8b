/*
 * Callback that hands an implementer a NoScrollViewPager and a current page index.
 */
package com.dratelor.www.kchart.iinterface;

import com.dratelor.www.kchart.NoScrollViewPager;

/**
 * 设置ViewPager
 */
public interface ISetViewPager {

    void setViewPager(NoScrollViewPager viewPager, int current);
}
