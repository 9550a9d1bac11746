/*
 * Holds the string flag values "1" for enabled and "0" for disabled.
 */
package com.mivorix.core.common;

public class EnabledFlags {
    public static final String enabledValue = "1";
    public static final String disabledValue = "0";
}
