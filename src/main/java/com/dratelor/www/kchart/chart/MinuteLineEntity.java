package com.dratelor.www.kchart.chart;

import com.github.tifezh.kchartlib.chart.entity.IMinuteLine;

import java.util.Date;

/**
 * One point of the time-share (minute) chart: close price, running average, volume and time.
 */
public class MinuteLineEntity implements IMinuteLine {

    public Date time;
    public float price;
    public float avg;
    public float volume;

    @Override
    public float getAvgPrice() {
        return avg;
    }

    @Override
    public float getPrice() {
        return price;
    }

    @Override
    public Date getDate() {
        return time;
    }

    @Override
    public float getVolume() {
        return volume;
    }
}
