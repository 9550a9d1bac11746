/*
 * Holds result codes as strings named after their own values. They must be compared as text: the
 * leading zeros in codes such as "001" are part of the value.
 */
package com.mivorix.core.common;

public class ResultCodes {

    public static final String code150 = "150";
    public static final String code151 = "151";
    public static final String code152 = "152";
    public static final String code154 = "154";

    public static final String code160 = "160";

    public static final String code161 = "161";

    /**
     * Compared with equals, "001" matches only that exact string; "1" or "01" would not match,
     * whereas parsing both to integers would make them equal.
     */
    public static final String code001 = "001";

    public static final String code002 = "002";
    public static final String code003 = "003";
    public static final String code004 = "004";
    public static final String code005 = "005";
    public static final String code006 = "006";
    public static final String code101 = "101";
    public static final String code102 = "102";

    public static final String code103 = "103";
    public static final String code104 = "104";
    public static final String code105 = "105";
    public static final String code106 = "106";
    public static final String code111 = "111";
    public static final String code112 = "112";
    public static final String code113 = "113";
    public static final String code115 = "115";
    public static final String code116 = "116";

    public static final String code117 = "117";
    public static final String code118 = "118";
    public static final String code119 = "119";
    public static final String code120 = "120";
    public static final String code121 = "121";
    public static final String code123 = "123";

    public static final String code124 = "124";
    public static final String code125 = "125";
    public static final String code130 = "130";
}
