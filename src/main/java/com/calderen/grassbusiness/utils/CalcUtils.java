package com.calderen.grassbusiness.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Exact decimal arithmetic for money.
 */
public class CalcUtils {

    public static double add(double a, double b) {
        return BigDecimal.valueOf(a).add(BigDecimal.valueOf(b)).doubleValue();
    }

    public static double sub(double a, double b) {
        return BigDecimal.valueOf(a).subtract(BigDecimal.valueOf(b)).doubleValue();
    }

    /** a × b rounded to scale decimals with the given mode. */
    public static double multiply(double a, double b, int scale, RoundingMode mode) {
        return BigDecimal.valueOf(a).multiply(BigDecimal.valueOf(b)).setScale(scale, mode).doubleValue();
    }
}
