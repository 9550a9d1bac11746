/*
 * Holds two six-digit string codes, "000000" and "999999".
 */
package com.mivorix.core.common;

public class LimitCodes {
    public static final String zeroCode = "000000";
    public static final String nineCode = "999999";
}
