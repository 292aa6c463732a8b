package com.veldelor.grab.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Decimal arithmetic on doubles through BigDecimal, so 0.1 + 0.2 gives 0.3.
 */
public class MathUtils {

    /**
     * Decimals kept by divide.
     */
    private static final int DIVIDE_SCALE = 16;

    public static double add(double a, double b) {
        return BigDecimal.valueOf(a).add(BigDecimal.valueOf(b)).doubleValue();
    }

    public static double sub(double a, double b) {
        return BigDecimal.valueOf(a).subtract(BigDecimal.valueOf(b)).doubleValue();
    }

    public static double multiply(double a, double b) {
        return BigDecimal.valueOf(a).multiply(BigDecimal.valueOf(b)).doubleValue();
    }

    /**
     * Throws ArithmeticException when b is 0; callers check the divisor first.
     */
    public static double divide(double a, double b) {
        return BigDecimal.valueOf(a).divide(BigDecimal.valueOf(b), DIVIDE_SCALE, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * At most maxDigits decimals, without trailing zeros or grouping: (0.123456789, 8) gives
     * "0.12345678" and (2.50, 8) gives "2.5". Extra digits are cut, not rounded, so a maximum
     * amount shown never exceeds the value it came from.
     */
    public static String getMaximumFraction(double v, int maxDigits) {
        BigDecimal value = BigDecimal.valueOf(v).setScale(maxDigits, RoundingMode.DOWN);
        if (value.signum() == 0) {
            return "0";
        }
        return value.stripTrailingZeros().toPlainString();
    }

    /**
     * v rounded half up to scale decimals.
     */
    public static double getNumRoundScale(double v, int scale) {
        return BigDecimal.valueOf(v).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * Exactly scale decimals, rounded half up, no grouping: (3.14159, 2) gives "3.14".
     */
    public static String getDecimal(double v, int scale) {
        return BigDecimal.valueOf(v).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * Same for a number written as plain text, such as "0.000012345".
     */
    public static String getDecimal(String plain, int scale) {
        return new BigDecimal(plain.trim()).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * v rounded half up to 6 decimals.
     */
    public static double getSixDecimal(double v) {
        return getNumRoundScale(v, 6);
    }
}
