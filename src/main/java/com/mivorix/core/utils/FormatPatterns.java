/*
 * Holds DecimalFormat pattern strings shared by the number formatting helpers.
 */
package com.mivorix.core.utils;

public class FormatPatterns {

    /** "0.00" — 固定两位小数 */
    public static final String TWO_DECIMAL_PATTERN = "0.00";

    /** ",##0.00" — 千分位分隔 + 两位小数 */
    public static final String GROUPED_PATTERN = ",##0.00";
}
