/*
 * Holds the two string status codes "1" and "2".
 */
package com.mivorix.core.common;

public class StatusCodes {
    public static final String statusOne = "1";
    public static final String statusTwo = "2";
}
