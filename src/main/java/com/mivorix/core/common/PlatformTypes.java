/*
 * Holds platform identifiers; the Android value is "and", not "android".
 */
package com.mivorix.core.common;

public class PlatformTypes {
    public static final String iosPlatform = "ios";
    public static final String androidPlatform = "and";
}
