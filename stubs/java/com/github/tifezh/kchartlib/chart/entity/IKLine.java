package com.github.tifezh.kchartlib.chart.entity;

/**
 * Stand-in for the K-line point of kchartlib (not served by any registry): one bar with its
 * prices, volume and the indicator values that KChartView draws.
 */
public interface IKLine {

    float getOpenPrice();

    float getHighPrice();

    float getLowPrice();

    float getClosePrice();

    float getMA5Price();

    float getMA10Price();

    float getMA20Price();

    float getVolume();

    float getMA5Volume();

    float getMA10Volume();

    float getDif();

    float getDea();

    float getMacd();

    float getK();

    float getD();

    float getJ();

    float getRsi1();

    float getRsi2();

    float getRsi3();

    float getUp();

    float getMb();

    float getDn();
}
