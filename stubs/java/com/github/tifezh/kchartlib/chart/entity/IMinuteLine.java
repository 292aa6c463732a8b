package com.github.tifezh.kchartlib.chart.entity;

import java.util.Date;

/**
 * Stand-in for the minute-line point of kchartlib (not served by any registry): the price, the
 * average price and the volume at one time.
 */
public interface IMinuteLine {

    float getPrice();

    float getAvgPrice();

    float getVolume();

    Date getDate();
}
