/*
 * Derives chart indicators for a list of candles in place, writing moving averages of close and
 * volume, MACD, Bollinger bands, RSI and KDJ onto each KLineEntity. Each calculator walks the list
 * once from index 0 upward and carries running state from one point to the next, so the list must
 * be in time order and each result depends on every earlier point. calculate runs them in a fixed
 * order because calculateBOLL reads getMA20Price, and calculateMA assigns MA20Price before it. An
 * empty list leaves every calculator with nothing to do.
 */
package com.dratelor.www.kchart;

import com.dratelor.www.kchart.chart.KLineEntity;

import java.util.List;

public class DataHelper {

    /**
     * Smooths over 6, 12 and 24 points: each average keeps (n-1)/n of its old value and adds 1/n
     * of today's figure. RSI is the smoothed gain over the smoothed absolute change times 100, so
     * it stays within 0..100. Example: closes 10 then 12 give a gain and a change of 2, both
     * averages become 2/6, so rsi1 is 100.
     */
    static void calculateRSI(List<KLineEntity> hisList) {
        float rsi1 = 0;
        float rsi2 = 0;
        float rsi3 = 0;
        float avgClose1 = 0;
        float avgClose2 = 0;
        float avgClose3 = 0;
        float avgCloseY1 = 0;
        float avgCloseY2 = 0;
        float avgCloseY3 = 0;
        for (int i = 0; i < hisList.size(); i++) {
            KLineEntity point = hisList.get(i);
            final float closePrice = point.getClosePrice();
            // The first point has no previous close, so all three RSI values are 0 there and every
            // average starts from zero.
            if (i == 0) {
                avgClose1 = 0;
                avgClose2 = 0;
                avgClose3 = 0;
                avgCloseY1 = 0;
                avgCloseY2 = 0;
                avgCloseY3 = 0;
                rsi1 = 0;
                rsi2 = 0;
                rsi3 = 0;
            } else {
                // 以昨天的收盘价计算，价格变动
                float RNum = Math.max(0, closePrice - hisList.get(i - 1).getClosePrice());
                float RDen = Math.abs(closePrice - hisList.get(i - 1).getClosePrice());
                avgClose1 = (RNum + (6 - 1) * avgClose1) / 6;//6RSI
                avgCloseY1 = (RDen + (6 - 1) * avgCloseY1) / 6;//6RSI
                avgClose2 = (RNum + (12 - 1) * avgClose2) / 12;//12RSI
                avgCloseY2 = (RDen + (12 - 1) * avgCloseY2) / 12;//12RSI
                avgClose3 = (RNum + (24 - 1) * avgClose3) / 24;//24RSI
                avgCloseY3 = (RDen + (24 - 1) * avgCloseY3) / 24;//24RSI
                // Until the price has moved, the smoothed change is 0 and the guard reports 0
                // instead of dividing by zero.
                rsi1 = avgCloseY1 == 0 ? 0 : avgClose1 / avgCloseY1 * 100;
                rsi2 = avgCloseY2 == 0 ? 0 : (avgClose2 / avgCloseY2) * 100;
                rsi3 = avgCloseY3 == 0 ? 0 : (avgClose3 / avgCloseY3) * 100;
            }
            point.rsi1 = rsi1;
            point.rsi2 = rsi2;
            point.rsi3 = rsi3;
        }
    }

    /**
     * K, D and J come from the raw stochastic value over a window of up to nine points ending at
     * i; K smooths it with weight 1/3, D smooths K the same way, and J is 3K - 2D.
     */
    static void calculateKDJ(List<KLineEntity> hisList) {
        float kdj = 0;
        float k = 0, d = 0;
        for (int i = 0; i < hisList.size(); i++) {
            KLineEntity point = hisList.get(i);
            final float closePrice = point.getClosePrice();
            // Early points use a shorter window: at i = 3 the window is indices 0..3.
            int startIndex = i - 8;
            if (startIndex < 0) {
                startIndex = 0;
            }
            float max9 = Float.MIN_VALUE;
            float min9 = Float.MAX_VALUE;
            for (int index = startIndex; index <= i; index++) {
                max9 = Math.max(max9, hisList.get(index).getHighPrice());
                min9 = Math.min(min9, hisList.get(index).getLowPrice());
            }
            // Example: window high 12, low 8 and close 11 give 100 * 3 / 4 = 75; a flat window
            // gives 0 instead of dividing by zero.
            float rsv = max9 == min9 ? 0 : 100f * (closePrice - min9) / (max9 - min9);
            // Seeding K and D with the first RSV keeps them from starting at 0.
            if (i == 0) {
                k = rsv;
                d = k;
            } else {
                k = (2 * k + rsv) / 3;
                d = (2 * d + k) / 3;
            }
            kdj = (3 * k) - (2 * d);
            point.k = k;
            point.d = d;
            point.j = kdj;
        }
    }

    static void calculateMACD(List<KLineEntity> hisList) {
        float ema12 = 0;
        float ema26 = 0;
        float dif = 0;
        float macd = 0;
        float dea = 0;
        for (int i = 0; i < hisList.size(); i++) {
            KLineEntity point = hisList.get(i);
            final float closePrice = point.getClosePrice();
            // Both EMAs start at the first close, so dif is 0 there and dea and macd are 0 on the
            // first point.
            if (i == 0) {
                ema12 = closePrice;
                ema26 = closePrice;
            } else {
                // EMA（12） = 前一日EMA（12） × 11/13 + 今日收盘价 × 2/13
                ema12 = ema12 * 11 / 13 + closePrice * 2 / 13;
                // EMA（26） = 前一日EMA（26） × 25/27 +今日收盘价 × 2/27
                ema26 = ema26 * 25 / 27 + closePrice * 2 / 27;
            }
            // DIF = EMA（12） - EMA（26） 。
            // 今日DEA = （前一日DEA × 8/10 + 今日DIF × 2/10）
            // 用（DIF-DEA）*2即为MACD柱状图。
            dif = ema12 - ema26;
            // dea starts at 0 and is not reseeded, so it takes several points to follow dif.
            dea = dea * 8 / 10 + dif * 2 / 10;
            macd = (dif - dea) * 2;
            point.dif = dif;
            point.dea = dea;
            point.macd = macd;
        }
    }

    /**
     * The middle line is the point's MA20; the bands sit two standard deviations of recent closes
     * above and below it.
     */
    static void calculateBOLL(List<KLineEntity> hisList) {
        for (int i = 0; i < hisList.size(); i++) {
            KLineEntity point = hisList.get(i);
            final float closePrice = point.getClosePrice();
            // A single close gives no deviation because the divisor n - 1 would be 0, so the bands
            // are NaN there.
            if (i == 0) {
                point.mb = closePrice;
                point.up = Float.NaN;
                point.dn = Float.NaN;
            } else {
                //求20天的收盘价的均方差
                int n = 20;
                // Before 20 points exist, the window holds all of them, i + 1 closes.
                if (i < 20) {
                    n = i + 1;
                }
                float md = 0;
                for (int j = i - n + 1; j <= i; j++) {
                    float c = hisList.get(j).getClosePrice();
                    // Every deviation is measured against the current point's MA20, not against
                    // each earlier point's own average.
                    float m = point.getMA20Price();
                    float value = c - m;
                    md += value * value;
                }
                // Divides by n - 1. Example at i = 1 with closes 10 and 12: MA20 is 11, the
                // squared deviations sum to 2, the divisor is 1, the deviation is about 1.414 and
                // the bands are 11 ± 2.83.
                md = md / (n - 1);
                md = (float) Math.sqrt(md);
                //向上的boll线
                point.mb = point.getMA20Price();
                point.up = point.mb + (2 * md);
                point.dn = point.mb - (2 * md);
            }
        }
    }

    /**
     * 计算MA
     */
    static void calculateMA(List<KLineEntity> HisList) {
        // Running window sums: each close is added once and subtracted again when it leaves the
        // window, so each point costs constant time.
        float ma5 = 0, ma10 = 0, ma20 = 0;
        for (int i = 0; i < HisList.size(); i++) {
            KLineEntity point = HisList.get(i);
            final float closePrice = point.getClosePrice();

            ma5 += closePrice;
            ma10 += closePrice;
            ma20 += closePrice;
            // Example with closes 1..6: at i = 5 the sum 21 drops close 1 to give 20, so MA5 is 4;
            // before five points exist, it averages the i + 1 closes seen so far.
            if (i >= 5) {
                ma5 -= HisList.get(i - 5).getClosePrice();
                point.MA5Price = ma5 / 5;
            } else {
                point.MA5Price = ma5 / (i + 1);
            }
            if (i >= 10) {
                ma10 -= HisList.get(i - 10).getClosePrice();
                point.MA10Price = ma10 / 10;
            } else {
                point.MA10Price = ma10 / (i + 1);
            }

            if (i >= 20) {
                ma20 -= HisList.get(i - 20).getClosePrice();
                point.MA20Price = ma20 / 20;
            } else {
                point.MA20Price = ma20 / (i + 1);
            }
        }
    }

    /**
     * calculateMA has to precede calculateBOLL; the other calculators read only prices or volume
     * and do not depend on each other.
     */
    static void calculate(List<KLineEntity> list) {
        calculateMA(list);
        calculateMACD(list);
        calculateBOLL(list);
        calculateRSI(list);
        calculateKDJ(list);
        calculateVolumeMA(list);
    }

    /**
     * Uses the same running-sum scheme as calculateMA, applied to volume over 5 and 10 points.
     */
    private static void calculateVolumeMA(List<KLineEntity> HisList) {
        float volumeMa5 = 0;
        float volumeMa10 = 0;
        for (int i = 0; i < HisList.size(); i++) {
            KLineEntity point = HisList.get(i);
            volumeMa5 += point.getVolume();
            volumeMa10 += point.getVolume();
            if (i >= 5) {
                volumeMa5 -= HisList.get(i - 5).getVolume();
                point.MA5Volume = volumeMa5 / 5;
            } else {
                point.MA5Volume = volumeMa5 / (i + 1);
            }
            if (i >= 10) {
                volumeMa10 -= HisList.get(i - 10).getVolume();
                point.MA10Volume = volumeMa10 / 10;
            } else {
                point.MA10Volume = volumeMa10 / (i + 1);
            }
        }
    }
}
