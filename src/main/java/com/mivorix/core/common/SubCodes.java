/*
 * Holds two two-digit string codes, "01" and "02", with leading zeros.
 */
package com.mivorix.core.common;

public class SubCodes {
    public static final String code01 = "01";
    public static final String code02 = "02";
}
