package com.veldelor.grab.utils;

import android.text.Editable;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Number text for prices, volumes and balances. All results use '.' as the decimal point
 * whatever the device locale, and the plain (ungrouped) ones can be parsed back with
 * Double.valueOf. Rounding is half up.
 */
public class NumberUtil {

    private static final double THOUSAND = 1000d;
    private static final double MILLION = 1000000d;

    /**
     * Decimal places of a tick or lot size: 0.001 gives 3, 1e-8 gives 8, 0.5 gives 1, and 1 or
     * 10 give 0.
     */
    public static int getNumDepth(double tick) {
        if (Double.isNaN(tick) || Double.isInfinite(tick) || tick == 0) {
            return 0;
        }
        int scale = BigDecimal.valueOf(tick).stripTrailingZeros().scale();
        return scale > 0 ? scale : 0;
    }

    /**
     * Exactly scale decimals, no grouping: (1.5, 3) gives "1.500".
     */
    public static String roundByScale(double v, int scale) {
        return BigDecimal.valueOf(v).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * Two decimals, no grouping: 5.2345 gives "5.23".
     */
    public static String keepTwoNum(double v) {
        return roundByScale(v, 2);
    }

    /**
     * Eight decimals, no grouping.
     */
    public static String keepEightNum(double v) {
        return roundByScale(v, 8);
    }

    /**
     * Thousands separators and up to 8 decimals without trailing zeros: 1234567.5 gives
     * "1,234,567.5".
     */
    public static String threeSeparateNum(double v) {
        return format("#,##0.########", v);
    }

    /**
     * Thousands separators and exactly 2 decimals: 1234.5 gives "1,234.50".
     */
    public static String threeSeparateNumWithtwo(double v) {
        return format("#,##0.00", v);
    }

    /**
     * Thousands separators and exactly 8 decimals.
     */
    public static String threeSeparateNumWithEight(double v) {
        return format("#,##0.00000000", v);
    }

    /**
     * Volumes from a thousand up in K and from a million up in M, each with scale decimals:
     * (1234567, 2) gives "1.23M", (1500, 2) gives "1.50K", (12.5, 2) gives "12.50".
     */
    public static String numberToKM(double v, int scale) {
        double abs = Math.abs(v);
        if (abs >= MILLION) {
            return roundByScale(v / MILLION, scale) + "M";
        } else if (abs >= THOUSAND) {
            return roundByScale(v / THOUSAND, scale) + "K";
        }
        return roundByScale(v, scale);
    }

    /**
     * Cuts the typed number down to at most scale decimals, in place. With scale 0 the decimal
     * point is removed as well. Runs from afterTextChanged; the edit triggers the watcher once
     * more, which then changes nothing.
     */
    public static void textFractionDigFilter(Editable s, int scale) {
        if (s == null) {
            return;
        }
        int dot = s.toString().indexOf('.');
        if (dot < 0) {
            return;
        }
        int end = scale > 0 ? dot + 1 + scale : dot;
        if (s.length() > end) {
            s.delete(end, s.length());
        }
    }

    /**
     * Same, with the number of decimals taken from a tick: 0.01 allows 2.
     */
    public static void textFractionDigFilter(Editable s, double tick) {
        textFractionDigFilter(s, getNumDepth(tick));
    }

    private static String format(String pattern, double v) {
        DecimalFormat format = new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US));
        format.setRoundingMode(RoundingMode.HALF_UP);
        // BigDecimal keeps the decimal digits as written (0.125 stays 0.125), so half up applies to them.
        return format.format(BigDecimal.valueOf(v));
    }
}
