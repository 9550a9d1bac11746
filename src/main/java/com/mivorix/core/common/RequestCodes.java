/*
 * Each constant's value matches the number in its name, so the fifteen codes are distinct. As
 * static final ints they are compile-time constants and can be used as case labels in a switch.
 */
package com.mivorix.core.common;

/**
 * Consecutive int codes from 50000 to 50014. Unlike ResultCodes, these are ints and compare with
 * ==.
 */
public class RequestCodes {

    /**
     * The lowest code; the others follow in steps of one up to code50014.
     */
    public static final int code50000 = 50000;

    public static final int code50001 = 50001;

    public static final int code50002 = 50002;

    public static final int code50003 = 50003;

    public static final int code50004 = 50004;

    public static final int code50005 = 50005;

    public static final int code50006 = 50006;

    public static final int code50007 = 50007;

    public static final int code50008 = 50008;

    public static final int code50009 = 50009;

    public static final int code50010 = 50010;

    public static final int code50011 = 50011;

    public static final int code50012 = 50012;

    public static final int code50013 = 50013;

    public static final int code50014 = 50014;
}
