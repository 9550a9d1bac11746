/*
 * Maps the period unit codes "1", "2" and "3" to localized day, month and year names taken from
 * string resources.
 */
package com.mivorix.core.common;

import android.content.Context;

import com.mivorix.core.R;

public class PeriodUnits {
    public static final String dayCode = "1";
    public static final String monthCode = "2";
    public static final String yearCode = "3";

    /**
     * A null or unrecognised unit gives "" rather than null; equals is called on the constant, so
     * a null unit never throws.
     */
    public static String getPeriodName(String periodUnit, Context context) {
        String periodStr = "";
        if ( dayCode.equals(periodUnit)) {
            periodStr = context.getString(R.string.day);
        } else if ( monthCode.equals(periodUnit)) {
            periodStr = context.getString(R.string.month);
        } else if ( yearCode.equals(periodUnit)) {
            periodStr = context.getString(R.string.year);
        }
        return periodStr;
    }
}
