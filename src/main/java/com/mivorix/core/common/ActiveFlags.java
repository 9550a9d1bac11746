/*
 * Holds the string flag values "1" for active and "0" for inactive.
 */
package com.mivorix.core.common;

public class ActiveFlags {
    public static final String activeValue = "1";
    public static final String inactiveValue = "0";
}
