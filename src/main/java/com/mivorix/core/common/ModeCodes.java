/*
 * Holds two int codes with the values 2 and 3.
 */
package com.mivorix.core.common;

public class ModeCodes {
    public static final int codeTwo = 2;
    public static final int codeThree = 3;
}
