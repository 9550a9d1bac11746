/*
 * Holds a single string flag constant whose value is "1".
 */
package com.mivorix.core.common;

public class OneFlag {
    public static final String flagOn = "1";
}
