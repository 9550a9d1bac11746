/*
 * Holds the string flag values "1" for visible and "0" for hidden.
 */
package com.mivorix.core.common;

public class VisibleFlags {
    public static final String visibleValue = "1";
    public static final String hiddenValue = "0";
}
