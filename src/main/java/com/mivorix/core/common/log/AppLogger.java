/*
 * Wraps android.util.Log behind a static debug switch that stays off until setDebug(true).
 * String.valueOf turns a null message into the text "null", so Log never receives null.
 */
package com.mivorix.core.common.log;

import android.util.Log;

/**
 * Debug messages are written only while debug is on; errors always.
 */
public class AppLogger {

    private static boolean debug = false;

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void debug(String tag, String msg) {
        if (debug) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void log(String tag, String msg, Throwable tr) {
        Log.w(tag, String.valueOf(msg), tr);
    }

    public static void error(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }
}
